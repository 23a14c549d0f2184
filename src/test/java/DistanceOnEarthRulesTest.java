/*
 * These tests check the rules that the jobs rely on: how angles become degree, minute and second
 * text, whether map coordinates convert back and forth, the chord and arc at antipodes, how the
 * bearing box's indices become bearings, the limits of the globe's wheel, and clicks that miss the
 * disc. They use the same Ui helpers and the same one-instance field as the job tests.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on: angle text, projections, distance and bearing, limits. */
class DistanceOnEarthRulesTest {
	/**
	 * Only this instance is disposed after each test.
	 */
	DistanceOnEarth d;

	@AfterEach
	void close() throws Exception {
		Ui.close(d);
	}

	@Test
	void angleTextCarriesSixtySecondsAndKeepsTheSignOfMinusZero() throws Exception {
		d = Ui.start("1");
		// 34.99999° is 34°59′59.964″, and its seconds round to 60, which carries to 35°0′0″. −0.5°
		// keeps "−0" so the sign survives a zero degree. −1e-9 rad rounds to a plain 0 with no
		// minus.
		assertArrayEquals(new String[] {"35", "0", "0"}, d.convAng(Math.toRadians(34.99999)));
		assertArrayEquals(new String[] {"-0", "30", "0"}, d.convAng(Math.toRadians(-0.5)));
		assertArrayEquals(new String[] {"0", "0", "0"}, d.convAng(-1e-9));

		// A Pc just west of Greenwich and south of the equator stays there as P1.
		int[] s = Ui.get(() -> d.convAtoS1(0, 0));
		while (Ui.get(() -> d.convS1toA(s)[0]) >= 0) s[0]--;
		while (Ui.get(() -> d.convS1toA(s)[1]) >= 0) s[1]++;
		// s is stepped one pixel at a time from the 0°, 0° point, left until the longitude turns
		// negative and down until the latitude turns negative. The click and the P1 press then
		// must keep both "−0°" boxes and negative t1, f1, Y and Z.
		Ui.mouse(d.p21, MouseEvent.MOUSE_CLICKED, s[0], s[1], MouseEvent.BUTTON1);
		Ui.edt(d.btnP1::doClick);
		assertEquals("-0°", d.cbLonD1.getSelectedItem());
		assertEquals("-0°", d.cbLatD1.getSelectedItem());
		assertTrue(d.t1 < 0 && d.f1 < 0);
		Ui.until(() -> d.labY1.getText().startsWith("-"));
		assertTrue(Ui.get(d.labY1::getText).startsWith("-"));
		assertTrue(Ui.get(d.labZ1::getText).startsWith("-"));
	}

	@Test
	void mapCoordinatesGoBackAndForth() throws Exception {
		d = Ui.start();
		// Five notches give zm 150. Each point must come back within 0.1° on the Japan map, and
		// within 1.5° on the coarser world map.
		Ui.wheel(d.p21, 5);			// the trapezoid Japan map at 150%
		for (double[] a : new double[][] {{133.5, 34.2}, {141, 40}}) {
			double[] back = Ui.get(() -> d.convS1toA(d.convAtoS1(Math.toRadians(a[0]), Math.toRadians(a[1]))));
			assertEquals(a[0], Math.toDegrees(back[0]), 0.1);
			assertEquals(a[1], Math.toDegrees(back[1]), 0.1);
		}
		Ui.edt(d.rb2::doClick);		// the Mercator world map, whose seam lies near -31°
		// Los Angeles is drawn to the right of Tokyo.
		int[] tokyo = Ui.get(() -> d.convAtoS1(Math.toRadians(139.8), Math.toRadians(35.7)));
		int[] la = Ui.get(() -> d.convAtoS1(Math.toRadians(-118.4), Math.toRadians(33.9)));
		assertTrue(la[0] > tokyo[0]);
		for (double[] a : new double[][] {{139.8, 35.7}, {-118.4, 33.9}, {18.5, -33.9}}) {
			double[] back = Ui.get(() -> d.convS1toA(d.convAtoS1(Math.toRadians(a[0]), Math.toRadians(a[1]))));
			assertEquals(a[0], Math.toDegrees(back[0]), 1.5);
			assertEquals(a[1], Math.toDegrees(back[1]), 1.5);
		}
	}

	@Test
	void antipodesGiveHalfTheCircumferenceAndBearingsWrapToNorth() throws Exception {
		// P1 at 0°, 0° and P2 at 180°, 0° are antipodes: the chord is 2·6370 = 12740 and the arc
		// is π·6370 ≈ 20011.945. A bearing of 350.572 falls in the sector whose compass text is
		// north.
		d = Ui.start("1");
		Ui.edt(() -> {
			d.cbLonD1.setSelectedItem("0°");	d.cbLonM1.setSelectedItem("0′");
			d.cbLatD1.setSelectedItem("0°");	d.cbLatM1.setSelectedItem("0′");
			d.cbLonD2.setSelectedItem("180°");	d.cbLonM2.setSelectedItem("0′");
			d.cbLatD2.setSelectedItem("0°");	d.cbLatM2.setSelectedItem("0′");
		});
		Ui.shows("12740.000", d.labDl::getText);
		Ui.shows("20011.945", d.labDc::getText);
		Ui.edt(() -> { d.cbLonD2.setSelectedItem("-1°"); d.cbLatD2.setSelectedItem("6°"); });
		Ui.shows("350.572°(北)", d.labAl::getText);
	}

	@Test
	void bearingBoxIndicesGiveTheirBearings() throws Exception {
		d = Ui.start("1");
		// Index 0 gives −1, and index 1 gives the current bearing. Indices 2 to 17 step by 22.5°,
		// so (6−2)·22.5 = 90 and (17−2)·22.5 = 337.5. From 18 on each index adds 1°, so 377 gives
		// 359 and 382 gives 364.
		double[][] cases = {{0, -1}, {1, 163.528}, {2, 0}, {6, 90}, {17, 337.5}, {18, 0}, {377, 359}, {378, 360}, {382, 364}};
		for (double[] c : cases) {
			double shown = Ui.get(() -> { d.cbDir.setSelectedIndex((int) c[0]); d.setD(); return d.deltaX; });
			assertEquals(c[1], shown, 0.001, "index " + (int) c[0]);
		}
	}

	@Test
	void globeWheelHoldsBetaWithin90AndWrapsAlpha() throws Exception {
		d = Ui.start();
		// 46 notches of 5° take α from 135 to 365, which wraps to 5. 74 notches back reach −365,
		// which wraps to −5. For β, 35 + 60 = 95 is held at 90, and 90 − 185 is held at −90.
		for (int i = 0; i < 46; i++) Ui.wheel(d.p22, 1);
		assertEquals(5, d.alpha);
		for (int i = 0; i < 74; i++) Ui.wheel(d.p22, -1);
		assertEquals(-5, d.alpha);
		Ui.edt(d.chk2::doClick);
		for (int i = 0; i < 12; i++) Ui.wheel(d.p22, 1);
		assertEquals(90, d.beta);
		for (int i = 0; i < 37; i++) Ui.wheel(d.p22, -1);
		assertEquals(-90, d.beta);
	}

	@Test
	void globeClickOutsideTheDiscSetsNoPc() throws Exception {
		d = Ui.start();
		// A click in the bottom-left corner misses the disc, so sc[0] stays 0 and the P2 press
		// leaves Mt.Fuji in place.
		Ui.mouse(d.p22, MouseEvent.MOUSE_CLICKED, 3, d.p22.getHeight() - 3, MouseEvent.BUTTON1);
		assertEquals(0, d.sc[0]);
		Ui.edt(d.btnP2::doClick);
		Ui.shows("地点２（P2)：Mt.Fuji(富士山)", d.labP2::getText);
		Ui.shows("-3904.443", d.labX2::getText);
	}
}
