/*
 * These tests start DistanceOnEarth the way main() or an applet host does, keep the running
 * instance in d, and check each job only through what a user could see or do. Every action runs on
 * the event thread through Ui. Label text is checked with Ui.shows, which polls for up to 5 s
 * until the repaint lands before it asserts. Drawings are checked by counting one exact RGB colour
 * in a panel snapshot, and the θ/φ read-out is checked by sampling the real screen with a Robot,
 * so those tests need a visible display.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** One test for each job of ../shared/JOBS.md, through the program as main() or a host starts it. */
class DistanceOnEarthJobsTest {
	DistanceOnEarth d;

	/**
	 * Ui.close ignores null, so a test that fails before its start still reaches this without a
	 * second error.
	 */
	@AfterEach
	void close() throws Exception {
		Ui.close(d);
	}

	@Test
	void job1_startsInDistanceModeWithHiroshimaAndMtFuji() throws Exception {
		// Ui.start resets param0 to 0 before main(), so with no argument the instance starts in
		// distance mode.
		d = Ui.start();
		Ui.shows("地点１（P1)：Hiroshima(広島)", d.labP1::getText);
		Ui.shows("地点２（P2)：Mt.Fuji(富士山)", d.labP2::getText);
		Ui.shows("-3543.124", d.labX1::getText);
		Ui.shows("3603.425", d.labZ1::getText);
		Ui.shows("-3904.443", d.labX2::getText);
		Ui.shows("3687.000", d.labZ2::getText);
		// assertSame checks that d.img is the very Japan image object, not a copy of it.
		assertSame(d.imgJ, d.img);
		// A non-null parent means the component was placed in this mode's layout; job3 uses a null
		// parent to show that a component is absent.
		assertNotNull(d.chk1.getParent());
	}

	@Test
	void job2_startsInBearingModeWithResultsAtOnce() throws Exception {
		// With "1" the instance starts in bearing mode, and the distance and bearing appear
		// without any button press.
		d = Ui.start("1");
		Ui.shows("地点２（P2)：Sydney(シドニー)", d.labP2::getText);
		Ui.shows("7843.391", d.labDc::getText);
		Ui.shows("163.528°(南南東)", d.labAl::getText);
		assertSame(d.imgW, d.img);
		assertNotNull(d.btnP12.getParent());
		assertNotNull(d.cbDir.getParent());
	}

	@Test
	void job3_appletReadsParam0AndMapsFromTheHost() throws Exception {
		d = Ui.startApplet("1");
		assertEquals(1, DistanceOnEarth.param0);
		assertNotNull(d.imgJ);
		assertSame(d.imgW, d.img);
		// In the applet start, imgJ and imgW are loaded from the document base, while imgC stays
		// unloaded and rb3 is never placed.
		assertNull(d.imgC);
		assertNull(d.rb3.getParent());
		Ui.shows("163.528°(南南東)", d.labAl::getText);
	}

	@Test
	void job4_degreesMinutesSecondsMoveThePoint() throws Exception {
		d = Ui.start();
		// In distance mode the distance appears only after the button is pressed. A later box
		// change updates P2's coordinates at once but clears the distance label to "".
		Ui.edt(d.btnCal::doClick);
		Ui.shows("584.749", d.labDc::getText);
		Ui.edt(() -> d.cbLatD2.setSelectedItem("36°"));
		Ui.shows("3777.095", d.labZ2::getText);
		Ui.shows("-3855.482", d.labX2::getText);
		Ui.shows("", d.labDc::getText);
		Ui.close(d);

		// In bearing mode a box change alone recomputes the bearing.
		d = Ui.start("1");
		Ui.edt(() -> d.cbLonD2.setSelectedItem("100°"));
		Ui.shows("207.320°(南南西)", d.labAl::getText);
	}

	@Test
	void job5_computesDistancesAndDrawsThem() throws Exception {
		d = Ui.start();
		// The globe already shows some pixels of this purple before any calculation, so the later
		// check compares against this starting count; the map starts with none.
		int globeBefore = Ui.count(Ui.snapshot(d.p22), 0x6600ff);
		assertEquals(0, Ui.count(Ui.snapshot(d.p21), 0x6600ff));
		Ui.edt(d.btnCal::doClick);
		// labDl is the straight chord and labDc the arc along the surface, which is why labDc is
		// slightly longer; the antipode rule test shows both for a radius of 6370.
		Ui.shows("584.544", d.labDl::getText);
		Ui.shows("584.749", d.labDc::getText);
		Ui.shows("135", d.labAl::getText);
		BufferedImage map = Ui.snapshot(d.p21);
		assertTrue(Ui.count(map, 0x6600ff) > 100);
		assertTrue(Ui.count(map, 0xffc800) > 50);		// great circle, orange
		assertTrue(Ui.count(Ui.snapshot(d.p22), 0x6600ff) > globeBefore + 20);
		Ui.close(d);

		// In bearing mode btnCal toggles. The first click clears the result and the button shows
		// its calculate label, and the second click shows the result again and the button shows
		// its clear label.
		d = Ui.start("1");
		Ui.edt(d.btnCal::doClick);
		Ui.shows("", d.labDc::getText);
		assertEquals("計算&表示", d.btnCal.getText());
		Ui.edt(d.btnCal::doClick);
		Ui.shows("7843.391", d.labDc::getText);
		assertEquals("表示クリア", d.btnCal.getText());
	}

	@Test
	void job6_bearingLabelSwitchesBetween360AndPlusMinus180() throws Exception {
		d = Ui.start("1");
		Ui.edt(() -> d.cbLonD2.setSelectedItem("100°"));
		Ui.shows("207.320°(南南西)", d.labAl::getText);
		// A press on the heading toggles the bearing's form: 207.320 − 360 = −152.680, and the
		// compass text stays the same.
		Ui.mouse(d.labAlh, MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON1);
		Ui.shows("-152.680°(南南西)", d.labAl::getText);
		Ui.mouse(d.labAlh, MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON1);
		Ui.shows("207.320°(南南西)", d.labAl::getText);
	}

	@Test
	void job7_cityBoxSetsPcAndItsHeadingDoesNothing() throws Exception {
		d = Ui.start();
		// Choosing a city fills Pc. Choosing index 0, the heading, leaves the Tokyo values in
		// place.
		Ui.edt(() -> d.cbCity.setSelectedItem("Tokyo(東京)"));
		Ui.shows("-3949.978", d.labXc::getText);
		Ui.shows("3341.931", d.labYc::getText);
		Ui.shows("3715.653", d.labZc::getText);
		Ui.edt(() -> d.cbCity.setSelectedIndex(0));
		Ui.shows("-3949.978", d.labXc::getText);
		Ui.edt(() -> d.cbCity.setSelectedItem("Madrid"));
		// Madrid lies west of Greenwich, so its Y is negative.
		Ui.shows("-311.561", d.labYc::getText);		// west of Greenwich
	}

	@Test
	void job8_clickOnTheMapSetsPcAndMovingShowsThetaPhi() throws Exception {
		d = Ui.start("1");
		// The screen point of longitude 0, latitude 0 on the map, found through the map's own
		// projection.
		int[] s = Ui.get(() -> d.convAtoS1(0, 0));
		assertEquals(0, Ui.blueOnScreenAtBottom(d.p21));
		Ui.mouse(d.p21, MouseEvent.MOUSE_MOVED, s[0], s[1], MouseEvent.NOBUTTON);
		assertTrue(Ui.blueOnScreenAtBottom(d.p21) > 20);
		Ui.mouse(d.p21, MouseEvent.MOUSE_CLICKED, s[0], s[1], MouseEvent.BUTTON1);
		// The click stores Pc in radians as tc and fc. At 0°, 0° Pc lies on the X axis, so labXc
		// approaches the radius of 6370.
		assertTrue(Math.abs(d.tc) < Math.toRadians(1) && Math.abs(d.fc) < Math.toRadians(1));
		Ui.until(() -> d.labXc.getText().startsWith("63"));
		assertTrue(Double.parseDouble(Ui.get(d.labXc::getText)) > 6360);
	}

	@Test
	void job9_clickOnTheGlobeSetsPcAndMovingShowsThetaPhi() throws Exception {
		d = Ui.start();
		int w = d.p22.getWidth(), h = d.p22.getHeight();
		assertEquals(0, Ui.blueOnScreenAtBottom(d.p22));
		Ui.mouse(d.p22, MouseEvent.MOUSE_MOVED, w / 2, h / 2, MouseEvent.NOBUTTON);
		assertTrue(Ui.blueOnScreenAtBottom(d.p22) > 20);
		Ui.mouse(d.p22, MouseEvent.MOUSE_CLICKED, w / 2, h / 2, MouseEvent.BUTTON1);
		// The disc's centre faces the viewer, at α = 135° and β = 35°.
		Ui.shows("-3689.682", d.labXc::getText);
		// These values match radius 6370 at longitude 135° and latitude 35°: 6370·cos35°·cos135° ≈
		// −3689.7, 6370·cos35°·sin135° ≈ 3689.7, and 6370·sin35° ≈ 3653.7.
		Ui.shows("3689.682", d.labYc::getText);
		Ui.shows("3653.682", d.labZc::getText);
	}

	@Test
	void job10_pcBecomesP1OrP2AndNothingHappensWithoutPc() throws Exception {
		d = Ui.start();
		Ui.edt(() -> d.cbCity.setSelectedItem("Tokyo(東京)"));
		Ui.edt(d.btnP2::doClick);
		Ui.shows("地点２（P2)：Tokyo(東京)", d.labP2::getText);
		assertEquals("139°", d.cbLonD2.getSelectedItem());
		assertEquals("46′", d.cbLonM2.getSelectedItem());
		assertEquals("41′", d.cbLatM2.getSelectedItem());
		Ui.shows("-3949.978", d.labX2::getText);
		// After being copied into P2, Pc is cleared (".000"), so the following P1 press leaves P1
		// as Hiroshima.
		Ui.shows(".000", d.labXc::getText);
		Ui.edt(d.btnP1::doClick);		// Pc is used up
		Ui.shows("地点１（P1)：Hiroshima(広島)", d.labP1::getText);
		assertEquals("132°", d.cbLonD1.getSelectedItem());
		Ui.shows("-3543.124", d.labX1::getText);
	}

	@Test
	void job11_swapExchangesThePointsAndRecomputesTheBearing() throws Exception {
		// After the swap the bearing is 343.645, not 163.528 + 180 = 343.528, because the bearing
		// back along a great circle is generally not the reverse of the bearing out.
		d = Ui.start("1");
		Ui.edt(d.btnP12::doClick);
		Ui.shows("地点１（P1)：Sydney(シドニー)", d.labP1::getText);
		Ui.shows("地点２（P2)：Hiroshima(広島)", d.labP2::getText);
		assertEquals("151°", d.cbLonD1.getSelectedItem());
		assertEquals("-33°", d.cbLatD1.getSelectedItem());
		assertEquals("132°", d.cbLonD2.getSelectedItem());
		assertEquals("27′", d.cbLatM2.getSelectedItem());
		Ui.shows("-4635.000", d.labX1::getText);
		Ui.shows("-3543.124", d.labX2::getText);
		Ui.shows("343.645°(北北西)", d.labAl::getText);
	}

	@Test
	void job12_radioButtonsSwitchTheMap() throws Exception {
		// Each radio button swaps the image and resets lon1, lat2 and lon2. P1 is then drawn more
		// than 20 px apart on the world and Japan maps.
		d = Ui.start();
		Ui.edt(d.rb2::doClick);
		assertSame(d.imgW, d.img);
		assertEquals(-30, d.lon1);
		int[] world = Ui.get(() -> d.convAtoS1(d.t1, d.f1));
		Ui.edt(d.rb3::doClick);
		assertSame(d.imgC, d.img);
		assertEquals(131, d.lon1);
		assertEquals(35, d.lat2);
		Ui.edt(d.rb1::doClick);
		assertSame(d.imgJ, d.img);
		assertEquals(145, d.lon2);
		int[] japan = Ui.get(() -> d.convAtoS1(d.t1, d.f1));
		assertTrue(Math.abs(world[0] - japan[0]) > 20);
	}

	@Test
	void job13_worldMapIsMappedOntoTheGlobeOrNot() throws Exception {
		d = Ui.start();
		// The colour of pixel (5,5) of the world image stands for its paper. More than 10000 such
		// pixels on the globe mean the map is wrapped onto it, and chk1 toggles this off and on.
		int paper = ((BufferedImage) d.imgW).getRGB(5, 5) & 0xffffff;
		assertTrue(Ui.count(Ui.snapshot(d.p22), paper) > 10000);
		Ui.edt(d.chk1::doClick);
		assertEquals(0, Ui.count(Ui.snapshot(d.p22), paper));
		Ui.edt(d.chk1::doClick);
		assertTrue(Ui.count(Ui.snapshot(d.p22), paper) > 10000);
	}

	@Test
	void job14_wheelZoomsTheMapAboutItsCentreNeverBelow100() throws Exception {
		// Three notches take zm from 100 to 130, so each notch adds 10. Zooming scales each
		// point's offset from (zmx, zmy) by 1.3, within 2 px for rounding. Five notches back would
		// reach 80, but zm stops at 100.
		d = Ui.start();
		int[] before = Ui.get(() -> d.convAtoS1(d.t1, d.f1));
		Ui.wheel(d.p21, 3);
		assertEquals(130, d.zm);
		int[] after = Ui.get(() -> d.convAtoS1(d.t1, d.f1));
		assertEquals(1.3 * (before[0] - d.zmx), after[0] - d.zmx, 2);
		assertEquals(1.3 * (before[1] - d.zmy), after[1] - d.zmy, 2);
		Ui.wheel(d.p21, -5);
		assertEquals(100, d.zm);
	}

	@Test
	void job15_wheelTurnsAlphaOrTiltsBetaAndKeepsTheMapZoom() throws Exception {
		// Two map notches give zm 120. Two globe notches turn α from 135 to 145, 5° a notch, which
		// also moves P1's screen point. With chk2 set, −3 notches tilt β by −15° to 20, leaving α,
		// the zoom and the map alone.
		d = Ui.start();
		Ui.wheel(d.p21, 2);
		int[] p1 = d.s1.clone();
		Ui.wheel(d.p22, 2);
		assertEquals(145, d.alpha);
		assertTrue(p1[0] != d.s1[0]);
		Ui.edt(d.chk2::doClick);
		Ui.wheel(d.p22, -3);
		assertEquals(20, d.beta);
		assertEquals(145, d.alpha);
		assertEquals(120, d.zm);
		assertSame(d.imgJ, d.img);
	}

	@Test
	void job16_boxesAutoRotateWhilePressedAndResetRestores() throws Exception {
		// A left press in the top box at 4/6 of the globe's width keeps turning α. Each poll
		// confirms that the Japan map at 120% survives every step. The loop stops at 150° or after
		// 5 s.
		d = Ui.start("1");
		int w = d.p22.getWidth(), h = d.p22.getHeight();
		Ui.edt(d.rb1::doClick);
		Ui.wheel(d.p21, 2);		// the Japan map at 120%, which every paint during the turn must see
		Ui.mouse(d.p22, MouseEvent.MOUSE_PRESSED, w * 4 / 6 + 5, 5, MouseEvent.BUTTON1);
		for (long end = System.currentTimeMillis() + 5000; Ui.get(() -> d.alpha) < 150 && System.currentTimeMillis() < end; )
			assertTrue(Ui.get(() -> d.img == d.imgJ && d.mapN == 0 && d.zm == 120));
		Ui.mouse(d.p22, MouseEvent.MOUSE_RELEASED, w / 2, h / 2, MouseEvent.BUTTON1);		// dragged out of the box
		Thread.sleep(200);		// a step under way when the button is released still ends
		int stopped = Ui.get(() -> d.alpha);
		assertTrue(stopped >= 150);
		Thread.sleep(300);
		assertEquals(stopped, (int) Ui.get(() -> d.alpha));
		// A right press in the second row of boxes keeps lowering β. The two clicks in the column
		// at 5/6 of the width then restore α to 135 and β to 35.
		Ui.mouse(d.p22, MouseEvent.MOUSE_PRESSED, w * 4 / 6 + 5, h / 20 + 5, MouseEvent.BUTTON3);
		Ui.until(() -> d.beta <= 20);
		Ui.mouse(d.p22, MouseEvent.MOUSE_RELEASED, w * 4 / 6 + 5, h / 20 + 5, MouseEvent.BUTTON3);
		Thread.sleep(200);
		assertTrue(d.beta <= 20);
		Ui.mouse(d.p22, MouseEvent.MOUSE_CLICKED, w * 5 / 6 + 5, 5, MouseEvent.BUTTON1);
		Ui.mouse(d.p22, MouseEvent.MOUSE_CLICKED, w * 5 / 6 + 5, h / 20 + 5, MouseEvent.BUTTON1);
		assertEquals(135, d.alpha);
		assertEquals(35, d.beta);
	}

	@Test
	void job17_linesOfEqualBearing() throws Exception {
		d = Ui.start("1");
		// At the box's initial choice no black lines are drawn. One bearing gives more than 100
		// black pixels, and all 16 give more than four times that.
		assertEquals(0, Ui.count(Ui.snapshot(d.p21), 0x000000));
		Ui.edt(() -> d.cbDir.setSelectedItem("現在の方位角"));
		int one = Ui.count(Ui.snapshot(d.p21), 0x000000);
		assertTrue(one > 100);
		Ui.edt(() -> d.cbDir.setSelectedItem("16方位全表示"));
		assertTrue(Ui.count(Ui.snapshot(d.p21), 0x000000) > 4 * one);
	}
}
