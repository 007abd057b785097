// Stand-in for the CDS astro library (cds.astro), which no registry serves: the FK4 frame at a
// Besselian equinox (1950.0 for B1950). FK4 B1950 <-> FK5 J2000 is JSOFA's fk45z/fk54z at epoch
// B1950; another FK4 equinox is first precessed to B1950 with the IAU 1976 precession.
package cds.astro;

import org.jastronomy.jsofa.JSOFA;

public class FK4 extends Astroframe {
	private static final JSOFA.JulianDate B1950 = JSOFA.jauEpb2jd(1950.);

	public FK4(double equinox) {
		this.equinox = equinox;
	}

	double[] toFK5J2000(double lon, double lat) {
		double[] b = angles(precess(JSOFA.jauS2c(lon, lat), JSOFA.jauEpb2jd(equinox), B1950));
		JSOFA.SphericalCoordinate c = JSOFA.jauFk45z(b[0], b[1], 1950.);
		return JSOFA.jauS2c(c.alpha, c.delta);
	}

	double[] fromFK5J2000(double[] v) {
		double[] j = angles(v);
		JSOFA.SphericalCoordinate c = JSOFA.jauFk54z(j[0], j[1], 1950.).pos;
		return angles(precess(JSOFA.jauS2c(c.alpha, c.delta), B1950, JSOFA.jauEpb2jd(equinox)));
	}
}
