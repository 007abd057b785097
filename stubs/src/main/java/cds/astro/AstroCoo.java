// Stand-in for the CDS astro library (cds.astro), which no registry serves: a position (longitude
// and latitude in degrees) in a frame, converted from a position in another frame.
package cds.astro;

public class AstroCoo {
	private Astroframe frame;
	private double lon;
	private double lat;

	public AstroCoo(Astroframe frame) {
		this.frame = frame;
	}

	public void set(double lon, double lat) {
		this.lon = lon;
		this.lat = lat;
	}

	/** Takes the position of coo, moved into this frame. */
	public void convertFrom(AstroCoo coo) {
		double[] v = coo.frame.toFK5J2000(Math.toRadians(coo.lon), Math.toRadians(coo.lat));
		double[] a = frame.fromFK5J2000(v);
		lon = Math.toDegrees(a[0]);
		lat = Math.toDegrees(a[1]);
	}

	public double getLon() {
		return lon;
	}

	public double getLat() {
		return lat;
	}
}
