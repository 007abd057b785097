// Stand-in for the CDS astro library (cds.astro), which no registry serves: a celestial frame
// (FK4 or FK5 at an equinox). Positions pass between frames through FK5 J2000; the work is done
// by JSOFA (org.jastronomy.jsofa).
package cds.astro;

import org.jastronomy.jsofa.JSOFA;

public abstract class Astroframe {
	protected double equinox;

	/** Unit vector of the position (radians) in this frame, moved to FK5 J2000. */
	abstract double[] toFK5J2000(double lon, double lat);

	/** Position (radians) in this frame of an FK5 J2000 unit vector. */
	abstract double[] fromFK5J2000(double[] v);

	/** Moves a unit vector from mean equinox jd1 to mean equinox jd2 (IAU 1976 precession). */
	static double[] precess(double[] v, JSOFA.JulianDate jd1, JSOFA.JulianDate jd2) {
		double[] v2000 = JSOFA.jauTrxp(JSOFA.jauPmat76(jd1.djm0, jd1.djm1), v);
		return JSOFA.jauRxp(JSOFA.jauPmat76(jd2.djm0, jd2.djm1), v2000);
	}

	static double[] angles(double[] v) {
		JSOFA.SphericalCoordinate c = JSOFA.jauC2s(v);
		return new double[] {JSOFA.jauAnp(c.alpha), c.delta};
	}
}
