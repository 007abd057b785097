// Stand-in for the CDS astro library (cds.astro), which no registry serves: the FK5 frame at a
// Julian equinox (2000.0 for J2000).
package cds.astro;

import org.jastronomy.jsofa.JSOFA;

public class FK5 extends Astroframe {
	private static final JSOFA.JulianDate J2000 = JSOFA.jauEpj2jd(2000.);

	public FK5(double equinox) {
		this.equinox = equinox;
	}

	double[] toFK5J2000(double lon, double lat) {
		return precess(JSOFA.jauS2c(lon, lat), JSOFA.jauEpj2jd(equinox), J2000);
	}

	double[] fromFK5J2000(double[] v) {
		return angles(precess(v, J2000, JSOFA.jauEpj2jd(equinox)));
	}
}
