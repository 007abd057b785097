package org.zalvelin.votoolbox;

/**
 * Coordinate constants FK5, FK4, B1950 and J2000
 */
public class CoordConst {
	/**
	 * Numbers repeat across kinds: FK5 and B1950 are both 0, so compare only within one kind.
	 */
	public static int FK5 = 0;
	public static int FK4 = 1;
	
	public static int B1950 = 0;
	public static int J2000 = 1;
}
