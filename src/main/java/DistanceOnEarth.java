/*
 * Computes the straight-line (chord) and great-circle distance between two points P1 and P2 on a
 * sphere of radius 6370 km, and in param0 mode 1 also the bearing from P1 to P2. The points are
 * drawn on a flat map panel (p21) and on a rotatable orthographic globe panel (p22). Twelve
 * degree/minute/second combo boxes feed getPos2, which turns them into radians, Cartesian
 * kilometres (calcPos) and globe screen points (convGtoS); calcDist fills the results that paint
 * writes into the labels. The view basis ex/ey/ez comes from setSC2 and must exist before any
 * convGtoS call, and bx/by/bz are a shared scratch basis that each arc painter rebuilds before
 * use. The first paint runs setInit, which loads the images and builds the globe texture with
 * mapping; later, view changes re-run setSC2, the screen conversions and mapping, either from the
 * mouse wheel, the reset boxes or the auto-rotation thread.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Runs either as an applet, where the page supplies param0, or as a stand-alone frame built in
 * main; run() is the body of the auto-rotation thread that mouseP22c starts.
 */
public class DistanceOnEarth extends JApplet implements Runnable {
	static String version = "[Ver 1.3]";

	/**
	 * main sets this to 0 before constructing the panel, so init skips getParameter and setInit
	 * loads images from files instead of the document base.
	 */
	static int appletMode = 1;		//1: アプレット、0: アプリケーション
	/**
	 * Mode 0 shows distances with the mapping and β check boxes; mode 1 adds the bearing,
	 * iso-azimuth lines, the swap button, the clear/compute toggle and the auto-rotate boxes, and
	 * starts on the world map.
	 */
	static int param0 = 0;			//表示モード: 0/1

	/**
	 * Runnable handed to each auto-rotation thread created in mouseP22c.
	 */
	DistanceOnEarth pf = this;
	Thread th = null;
	/**
	 * Volatile because the event thread writes it on press and release while the run loop on the
	 * worker thread polls it; a magnitude of 2 still steps β by 5° because run divides by 2.
	 */
	volatile int autoF = 0;		//自動回転: ±1でα、±2でβ、0で停止
	/**
	 * Stays 0 until setInit runs on the first paint; while it is 0 getPos2 ignores combo events
	 * and p22 takes the panel size itself.
	 */
	int startFlag = 0;
	/**
	 * Set to 1 by calcDist; 0 blanks the result labels and suppresses the chord, arc, circle and
	 * iso-azimuth drawings.
	 */
	int distFlag = 0;
	JPanel p1 = new JPanel();
	JPanel p11 = new JPanel();	//地点名
	JLabel labP1 = new JLabel("地点１（P1)：", JLabel.CENTER);
	JLabel labP2 = new JLabel("地点２（P2)：", JLabel.CENTER);
	JPanel p12 = new JPanel();	//(経度θ/緯度φ）
	JLabel labLon1 = new JLabel("経度（θ）", JLabel.CENTER);
	JLabel labLat1 = new JLabel("緯度（φ）", JLabel.CENTER);
	JLabel labLon2 = new JLabel("経度（θ）", JLabel.CENTER);
	JLabel labLat2 = new JLabel("緯度（φ）", JLabel.CENTER);
	JPanel p13 = new JPanel();	//経度・緯度[度/分/秒]
	JComboBox cbLonD1 = new JComboBox();
	JComboBox cbLonM1 = new JComboBox();
	JComboBox cbLonS1 = new JComboBox();
	JComboBox cbLatD1 = new JComboBox();
	JComboBox cbLatM1 = new JComboBox();
	JComboBox cbLatS1 = new JComboBox();
	JComboBox cbLonD2 = new JComboBox();
	JComboBox cbLonM2 = new JComboBox();
	JComboBox cbLonS2 = new JComboBox();
	JComboBox cbLatD2 = new JComboBox();
	JComboBox cbLatM2 = new JComboBox();
	JComboBox cbLatS2 = new JComboBox();
	JPanel p14 = new JPanel();	//P1,P2設定ボタン
	JButton btnP1 = new JButton("地図上の点 Pc を P1 に設定");
	JButton btnP12 = new JButton("P1 ＜－＞ P2 入替え");
	JButton btnP2 = new JButton("地図上の点 Pc を P2 に設定");
	JPanel p15 = new JPanel();	//地図切替え、都市選択など
	JRadioButton rb1 = new JRadioButton("日本地図", true);
	JRadioButton rb2 = new JRadioButton("世界地図");
	JRadioButton rb3 = new JRadioButton("中国地方地図");
	JComboBox cbCity = new JComboBox();
	JCheckBox chk1 = new JCheckBox("地図mapping", true);
	JCheckBox chk2 = new JCheckBox("俯角(β)変更");
	JLabel labDir = new JLabel("等方位線：", JLabel.RIGHT);
	JComboBox cbDir = new JComboBox();
	String sDir[] = {"4", "8", "16", "32", "5°毎"};	//全方位表示の分割数
	/**
	 * Parallel to sDir: the five full-rose entries at the end of cbDir map through setD to deltaX
	 * 360–364, and deltaX−360 indexes this array (e.g. 362 → 16 lines).
	 */
	int nDir[] = {4, 8, 16, 32, 72};				// 4, 8, 16, 32, 5°毎
	JButton btnCal = new JButton("距離計算");
	JPanel p2 = new JPanel();
	JPanel p21, p22;		//地図 / 3-D球
	JPanel p3 = new JPanel();	//計算結果表示
	JLabel labDlh = new JLabel("２点間の直線距離", JLabel.CENTER);
	JLabel labDch = new JLabel("２点間の円弧距離", JLabel.CENTER);
	JLabel labAlh = new JLabel("視点方向角", JLabel.CENTER);
	JLabel labXch = new JLabel("Pc : 　Xc", JLabel.CENTER);
	JLabel labYch = new JLabel("Yc", JLabel.CENTER);
	JLabel labZch = new JLabel("Zc", JLabel.CENTER);
	JLabel labDl = new JLabel("", JLabel.CENTER);
	JLabel labDc = new JLabel("", JLabel.CENTER);
	JLabel labAl = new JLabel("", JLabel.CENTER);
	JLabel labXc = new JLabel("", JLabel.CENTER);
	JLabel labYc = new JLabel("", JLabel.CENTER);
	JLabel labZc = new JLabel("", JLabel.CENTER);
	JLabel labX1h = new JLabel("P1 :　 X1", JLabel.CENTER);
	JLabel labY1h = new JLabel("Y1", JLabel.CENTER);
	JLabel labZ1h = new JLabel("Z1", JLabel.CENTER);
	JLabel labX2h = new JLabel("P2 :　 X2", JLabel.CENTER);
	JLabel labY2h = new JLabel("Y2", JLabel.CENTER);
	JLabel labZ2h = new JLabel("Z2", JLabel.CENTER);
	JLabel labX1 = new JLabel("", JLabel.CENTER);
	JLabel labY1 = new JLabel("", JLabel.CENTER);
	JLabel labZ1 = new JLabel("", JLabel.CENTER);
	JLabel labX2 = new JLabel("", JLabel.CENTER);
	JLabel labY2 = new JLabel("", JLabel.CENTER);
	JLabel labZ2 = new JLabel("", JLabel.CENTER);
	/**
	 * Every Cartesian array below (q1, q2, qc) is in kilometres on a sphere of this radius.
	 */
	double r = 6370;		//地球の半径(km)
	int mapN = 0;
	/**
	 * Degree bounds of the area covered by the current map image; the world map uses -30…320, so
	 * its right part runs past 180°.
	 */
	int lon1 = 130;		//地図エリアの経度・緯度
	int lon2 = 145;
	int lat1 = 30;
	int lat2 = 45;
	/**
	 * Margin in degrees that paintP21 adds on each side of lon1…lon2 before it accepts a point for
	 * drawing.
	 */
	int ddeg = 2;				//エリアの外側の表示補正
	int w, h;					//パネルの幅・高さ
	/**
	 * Recomputed in paintP22 and mapping as four fifths of half the smaller panel side.
	 */
	int rs;					//地球の半径（ピクセル単位）
	/**
	 * Stays 0 until an image is loaded; convAtoS1 and convS1toA return an all-zero result while it
	 * is 0.
	 */
	int pgw, pgh;				//地図画像の幅・高さ
	Image img = null;
	Image imgJ = null;		//日本地図
	Image imgC = null;		//中国地方地図
	Image imgW  = null;		//世界地図
	/**
	 * Built by mapping as a (2·rs+1)-pixel square; pixels it never writes stay 0, which the
	 * default ARGB model shows as transparent.
	 */
	Image imgWm = null;		//世界地図mapping　p22表示用
	/**
	 * Kept at 100 or more by setSC1, so the map can be enlarged but never shrunk below full size.
	 */
	int zm = 100;			//地図の拡大率(%)
	/**
	 * Fixed point of the zoom; each map method derives it from zmLon/zmLat while zm is 100.
	 */
	int zmx, zmy;							//拡大・縮小の中心点（画面座標）
	int zmLon = 133, zmLat = 34;			//拡大・縮小の中心点（経度・緯度）
	/**
	 * Image-pixel corners of the lon/lat quadrilateral; the conversions scale them to the panel by
	 * w/pgw and h/pgh.
	 */
	int m1x = 46, m1y = 469;				//地図画像上の４隅の座標（左下、右下、右上、左上）
	int m2x = 422, m2y = 469;
	int m3x = 383, m3y = 28;
	int m4x = 59, m4y = 28;
	String city1 = "", city2 = "", cityc = "";	//地点１（P1)、地点２（P2)、Pc の都市名
	double t1, t2, tc;						//経度θ（rad)
	double f1, f2, fc;						//緯度φ（rad)
	double q1[] = new double[3];	//P1 の直交座標(x,y,z)
	/**
	 * Position on the globe panel (convGtoS), not on the map; paintP21 keeps its own map-side
	 * values.
	 */
	int s1[] = new int [2];		//P1 の画面座標
	double q2[] = new double[3];	//P2 の直交座標(x,y,z)
	int s2[] = new int [2];		//P2 の画面座標
	double qc[] = new double[3];	//Pc の直交座標(x,y,z)
	/**
	 * sc[0] > 0 is the test used throughout for "a Pc has been picked"; setP zeroes sc after using
	 * Pc.
	 */
	int sc[] = new int [2];		//Pc の画面座標
	double distl = 0, distc = 0;				//直線距離（km)  円弧距離（km)
	/**
	 * α wraps by 360 once it passes ±360; β is clamped to ±90.
	 */
	int alpha = 135, beta = 35;			//3-D表示の視点角（軸角α、俯角β）
	/**
	 * Filled by setSC2: ex points right, ey up and ez out of the screen toward the viewer, so p·ez
	 * > 0 marks the visible hemisphere.
	 */
	double ex[] = new double[3];				//画面X方向ベクトル
	double ey[] = new double[3];				//画面Y方向ベクトル
	double ez[] = new double[3];				//視線方向ベクトル
	/**
	 * Scratch orthonormal basis overwritten by paintP21Arc, paintP22Arc and both ArcDir painters;
	 * convBtoG and convGtoB read whatever was set last.
	 */
	double bx[] = new double[3];				//円弧描画用の基底ベクトル
	double by[] = new double[3];
	double bz[] = new double[3];
	/**
	 * Columns are name, longitude degrees, longitude minutes, latitude degrees, latitude minutes;
	 * negative degrees mean west or south and setPc gives the minutes the same sign. Row 0 is the
	 * placeholder so combo index equals row.
	 */
	String[][] cityData = {
			{"（都市名）", "", "", "", ""},
			{"Anchorage", "-150", "1", "61", "10"},
			{"Bagdad", "44", "24", "33", "20"},
			{"Bangkok", "100", "30", "13", "44"},
			{"Beijing", "116", "23", "39", "54"},
			{"Berlin", "13", "18", "52", "27"},
			{"Bucharest", "26", "6", "44", "25"},
			{"Cairo", "31", "20", "29", "52"},
			{"Cape Town", "18", "29", "-33", "56"},
			{"Copenhagen", "12", "33", "55", "41"},
			{"Djakarta", "106", "50", "-6", "11"},
			{"Fukuoka(福岡)", "130", "27", "33", "35"},
			{"Hiroshima(広島)", "132", "25", "34", "27"},
			{"Honolulu", "-157", "55", "21", "20"},
			{"Istanbul", "28", "50", "40", "58"},
			{"Kagoshima(鹿児島)", "130", "33", "31", "34"},
			{"Kobe(神戸)", "135", "11", "34", "41"},
			{"Kyoto(京都)", "135", "45", "35", "0"},
			{"Lisbon", "-9", "8", "38", "43"},
			{"London", "0", "0", "51", "29"},
			{"Los Angeles", "-118", "24", "33", "56"},
			{"Madrid", "-3", "41", "40", "25"},
			{"Mecca(メッカ)", "39", "49", "21", "25"},
			{"Mexico City", "-99", "12", "19", "24"},
			{"Montreal", "-73", "45", "45", "28"},
			{"Moscow", "37", "40", "55", "46"},
			{"Mt.Fuji(富士山)", "138", "44", "35", "22"},
			{"Nagoya(名古屋)", "136", "55", "35", "9"},
			{"Naha(那覇)", "127", "41", "26", "13"},
			{"Nairobi", "36", "48", "-1", "16"},
			{"New Delhi", "77", "12", "28", "35"},
			{"New York", "-73", "58", "40", "47"},
			{"Osaka(大阪)", "135", "30", "34", "42"},
			{"Oslo", "10", "44", "59", "56"},
			{"Ottawa", "-75", "40", "45", "19"},
			{"Paris", "2", "29", "48", "29"},
			{"Rome", "12", "36", "41", "48"},
			{"San Francisco", "-122", "23", "37", "37"},
			{"Santiago", "-70", "42", "-33", "27"},
			{"Sao Paulo", "-46", "38", "-23", "33"},
			{"Sapporo(札幌)", "141", "21", "43", "4"},
			{"Seattle", "-122", "28", "47", "27"},
			{"Sendai(仙台)", "140", "53", "38", "15"},
			{"Seoul", "126", "58", "37", "34"},
			{"Shanghai", "121", "26", "31", "12"},
			{"Stockholm", "18", "4", "59", "21"},
			{"Sydney", "151", "12", "-33", "52"},
			{"Tehran", "51", "25", "35", "41"},
			{"Tokyo(東京)", "139", "46", "35", "41"},
			{"Vancouver", "-123", "10", "49", "11"},
			{"Warsaw", "21", "2", "52", "13"},
			{"Washington", "-77", "2", "38", "51"},
			{"Wellington", "174", "46", "-41", "17"},
			{"Yokohama(横浜)", "139", "39", "35", "27"},
			{"Zurich", "8", "33", "47", "23"}
	};
	/**
	 * Written by calcDist: 0…360 when idel is 0, -180…180 when idel is 1.
	 */
	double	delta = 0;			//P1->P2の方位角(度)
	/**
	 * Rewritten by setD on every paint; 360 and above do not mean an angle but select a full-rose
	 * entry of nDir.
	 */
	double	deltaX = -1;			//等方位線の表示方位角（負なら非表示）
	int		idel = 0;				//方位角表示切替(0: 0～360°, 1: ±180°)
	/**
	 * Index into dir, one step per 22.5°.
	 */
	int 		idir = 0;				//16方位の番号
	String[] dir = {"北", "北北東", "北東", "東北東", "東",
		        "東南東", "南東", "南南東", "南", "南南西", "南西", "西南西",
		        "西", "西北西", "北西", "北北西"};			//16方位

	DecimalFormat df3 = new DecimalFormat("0.000");
//main---------------------------------------------------------------
	public static void main(String[] args) {
		// Must be set before the constructor runs, because init reads it to decide where param0
		// comes from.
		appletMode = 0;

		// The first argument selects the mode and must be an integer string; without arguments
		// mode 0 is used.
		if (args.length > 0) param0 = Integer.parseInt(args[0]);

		JFrame f = new JFrame("iEarth Distance <DistanceOnEarth>: 地球上の２点間の距離&方位計算　"
				+ version);
		// The String constructor calls init itself, since no applet container does so for a plain
		// frame.
		f.getContentPane().add(new DistanceOnEarth("Win"));
		f.setSize(780,650);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	/**
	 * Used by the applet runtime, which then calls init.
	 */
	public DistanceOnEarth() {
	}
	public DistanceOnEarth(String str) {		//mainから呼び出される
		init();
	}

	public void init() {
		if (appletMode == 1) {
			// In applet mode the page must supply param0 as an integer parameter.
			param0 = Integer.parseInt(getParameter("param0"));
		}

		//世界地図初期化----------------------------------------
		if (param0 == 1) {
			// Only the radio selection and mapN change here; setInit picks the world image for
			// mode 1.
			rb1.setSelected(false);
			rb2.setSelected(true);
			mapN = 1;
			// In mode 1 btnCal toggles: with this label the next press clears the results and
			// relabels it, and the following press runs calcDist, which sets this label again.
			btnCal.setText("表示クリア");
			labAlh.setText("P1－＞P2方位角*");			// 方位角表示
			labAlh.setToolTipText("マウスクリックで 0～360/±180°表示切替");
			// Clicking the bearing header flips idel and recomputes, so delta is re-ranged between
			// 0…360 and ±180 immediately.
			labAlh.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					idel = 1 - idel;					//0～360/±180°切替
					calcDist();
					repaint();
				}
			 });
		}

		// The content pane takes three bands: p1 with five input rows at the top, the map and
		// globe side by side in the centre, and the result grid p3 at the bottom.
		Container c = getContentPane();
		c.setLayout(new BorderLayout());
		  Border bw1 = BorderFactory.createLineBorder(Color.GREEN, 1);
		  Border bo2 = BorderFactory.createLineBorder(Color.ORANGE, 2);

		//Ｐ1（上部）：--------------------------------------------
		p1.setLayout(new GridLayout( 5, 1 ));
		  //地点選択
		  p11.setLayout(new GridLayout( 1, 2 ));
		  p11.add(labP1);	setBF0(labP1);								//赤
		  p11.add(labP2);	setBF1(labP2);								//青
		p1.add(p11);
		  p12.setLayout(new GridLayout( 1, 4 ));
		  p12.add(labLon1);	setBF0(labLon1);
		  p12.add(labLat1);	setBF0(labLat1);
		  p12.add(labLon2);	setBF1(labLon2);
		  p12.add(labLat2);	setBF1(labLat2);
		p1.add(p12);
		  p13.setLayout(new GridLayout( 1, 12 ));
		  p13.add(cbLonD1);	cbLonD1.setBorder(bw1);
		  p13.add(cbLonM1);	cbLonM1.setBorder(bw1);
		  p13.add(cbLonS1);	cbLonS1.setBorder(bw1);
		  p13.add(cbLatD1);	cbLatD1.setBorder(bw1);
		  p13.add(cbLatM1);	cbLatM1.setBorder(bw1);
		  p13.add(cbLatS1);	cbLatS1.setBorder(bw1);
		  p13.add(cbLonD2);	cbLonD2.setBorder(bw1);
		  p13.add(cbLonM2);	cbLonM2.setBorder(bw1);
		  p13.add(cbLonS2);	cbLonS2.setBorder(bw1);
		  p13.add(cbLatD2);	cbLatD2.setBorder(bw1);
		  p13.add(cbLatM2);	cbLatM2.setBorder(bw1);
		  p13.add(cbLatS2);	cbLatS2.setBorder(bw1);
		p1.add(p13);
		  p14.setLayout(new GridLayout( 1, 2 ));
		  p14.add(btnP1);	btnP1.setForeground(Color.RED);	setBR(btnP1);
		  // The swap button exists only in mode 1.
		  if (param0 == 1) {
			  p14.add(btnP12);	setBR(btnP12);
		  }
		  p14.add(btnP2);	btnP2.setForeground(Color.BLUE);setBR(btnP2);
		p1.add(p14);
		  p15.setLayout(new GridLayout( 1, 7 ));
		  ButtonGroup bg = new ButtonGroup();
		  p15.add(rb1);	bg.add(rb1);	rb1.setBackground(new Color(0xccffcc));
		  p15.add(rb2);	bg.add(rb2);	rb2.setBackground(new Color(0xccffcc));
		  // The Chugoku map is offered only in application mode because setInit loads imgC only
		  // from a file.
		  if (appletMode == 0) {
			  p15.add(rb3);	bg.add(rb3);	rb3.setBackground(new Color(0xccffcc));
		  }else {
			  p15.add(new JLabel());
		  }
		  p15.add(cbCity);	cbCity.setBorder(bw1);
		  // In mode 1 chk1 is not shown but stays selected, so mapping still builds the globe
		  // texture.
		  if (param0 == 0) {
			  p15.add(chk1);	chk1.setBackground(new Color(0xffcccc));
			  p15.add(chk2);	chk2.setBackground(new Color(0xffcccc));
		  }else {			//等方位線表示指定
			  // The item order fixes setD's index mapping: 0 none, 1 current bearing, 2–17 the
			  // sixteen named directions, 18–377 single degrees 0–359, 378–382 the full-rose
			  // choices.
			  cbDir.addItem("表示なし");
			  cbDir.addItem("現在の方位角");
			  for (int i=0; i<dir.length; i++)	cbDir.addItem(dir[i] + "(" +(360.0 * i / dir.length) + "°)");
			  for (int i=0; i<360; i++)			cbDir.addItem("" + i + "°");
			  for (int i=0; i<sDir.length; i++)	cbDir.addItem(sDir[i] + "方位全表示");	//4, 8, 16, 32, 5°毎
			  p15.add(labDir);		p15.add(cbDir);	cbDir.setMaximumRowCount(30);
		  }
		  p15.add(btnCal);	btnCal.setBackground(Color.GREEN);	setBR(btnCal);
		p1.add(p15);
		c.add(p1, BorderLayout.NORTH);

		//P2（中部）：--------------------------------------------
		p2.setLayout(new GridLayout( 1, 2 ));
		// Stores its size in the shared w and h before drawing; GridLayout gives both centre
		// panels equal cells, so the globe code can use the same values.
		p21 = new JPanel() {
			public void paint(Graphics g) {
				super.paint(g);
				w = this.getWidth();	//新サイズ
				h = this.getHeight();
				paintP21(g);
			}
		};
		//Mouse：クリック（地点Pc選択）、move（経度・緯度表示）
			p21.addMouseListener(new MouseAdapter() {
				// A click picks Pc on the map; plain motion (below) only shows the coordinates
				// under the cursor.
				public void mouseClicked(MouseEvent e) {
					mouseP21(e, 1);						//1:Pc選択
				}
			});
			p21.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseMoved(MouseEvent e) {
					mouseP21(e, 0);						//0:経度・緯度表示
				}
			});
		p21.addMouseWheelListener(new MouseWheelListener() {
			public void mouseWheelMoved(MouseWheelEvent e) {
				// Zoom is disabled for mode 1 in an applet.
				if ((param0 == 1) && (appletMode == 1)) return;
				// Each wheel notch changes the zoom by 10 %; e.g. at 100 a notch of -1 gives 90,
				// which setSC1 raises back to 100.
				zm += 10 * e.getWheelRotation();		//拡大・縮小
				setSC1();
				repaint();
			}
		});
		p21.setBorder(bo2);
		p2.add(p21);

		p22 = new JPanel() {
			public void paint(Graphics g) {
				super.paint(g);
				// After setInit has run, the size used here is the one p21 stored.
				if (startFlag == 0){	w = this.getWidth(); h = this.getHeight(); }	//新サイズ
				paintP22(g);
			}
		};
		p22.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				mouseP22(e, 1);						//1:Pc選択
			}
			// Pressing and releasing drive the mode-1 auto-rotation; mouseP22c ignores them in
			// mode 0.
			public void mousePressed(MouseEvent e) {	//param0==1用自動回転
				mouseP22c(e, 1);					//1:ON　0:OFF
			}
			public void mouseReleased(MouseEvent e) {
				mouseP22c(e, 0);
			}
		});
		p22.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				mouseP22(e, 0);						//0:経度・緯度表示
			}
		});
		p22.addMouseWheelListener(new MouseWheelListener() {
			public void mouseWheelMoved(MouseWheelEvent e) {
				if ((param0 == 1) && (appletMode == 1)) return;
				if (chk2.isSelected()) {			//β変更
					// Five degrees per notch, clamped to ±90 so the view never passes over a pole.
					beta += 5 * e.getWheelRotation();
					if (beta > 90) beta = 90;
					if (beta < -90) beta = -90;
				}else {							//α変更
					alpha += 5 * e.getWheelRotation();
					// E.g. α 360 plus one notch gives 365, which wraps to 5.
					if (alpha > 360) alpha -= 360;
					if (alpha < -360) alpha += 360;
				}
				// The order matters: the globe screen points and the texture are computed from
				// ex/ey/ez, so setSC2 must run first.
				setSC2();
				s1 = convGtoS(q1);
				s2 = convGtoS(q2);
				// Pc is re-projected only when one exists.
				if (sc[0] > 0)	sc = convGtoS(qc);		// スクリーン座標変換
				mapping();
				repaint();
			}
		});
		p22.setBorder(bo2);
		p2.add(p22);
		c.add(p2, BorderLayout.CENTER);

		//P3（下部）：---------------------------------------------
		p3.setLayout(new GridLayout(4, 6));
		// Four rows of six: distance/bearing/Pc headers, their values, P1/P2 coordinate headers,
		// and their values.
		p3.add(labDlh);setBF1(labDlh);
		p3.add(labDch);setBF1(labDch);
		p3.add(labAlh);setBF1(labAlh);
		p3.add(labXch);setBF2(labXch);
		p3.add(labYch);setBF2(labYch);
		p3.add(labZch);setBF2(labZch);
		p3.add(labDl); setBF2(labDl);
		p3.add(labDc); setBF2(labDc);
		p3.add(labAl); setBF2(labAl);
		p3.add(labXc); setBF2(labXc);
		p3.add(labYc); setBF2(labYc);
		p3.add(labZc); setBF2(labZc);
		p3.add(labX1h);setBF0(labX1h);
		p3.add(labY1h);setBF0(labY1h);
		p3.add(labZ1h);setBF0(labZ1h);
		p3.add(labX2h);setBF1(labX2h);
		p3.add(labY2h);setBF1(labY2h);
		p3.add(labZ2h);setBF1(labZ2h);
		p3.add(labX1); setBF2(labX1);
		p3.add(labY1); setBF2(labY1);
		p3.add(labZ1); setBF2(labZ1);
		p3.add(labX2); setBF2(labX2);
		p3.add(labY2); setBF2(labY2);
		p3.add(labZ2); setBF2(labZ2);
		c.add(p3, BorderLayout.SOUTH);

		// One listener serves all buttons, radio buttons and chk1 by comparing the event source;
		// every branch ends in a repaint.
		ActionListener Lsn1 = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object src = e.getSource();
				if (src == btnP1) {
					setP(1);
				}else
				if (src == btnP2) {
					setP(2);
				}else
				if (src == btnP12) {
					setP(3);		//入替え
				}else
				if (src == btnCal) {
					// In mode 0 the button always computes; in mode 1 it alternates between
					// clearing and computing.
					if (param0 == 0) {
						calcDist();
					}else {
						if (btnCal.getText().equals("表示クリア")) {
							distFlag = 0;
							btnCal.setText("計算&表示");
						}else {
							calcDist();
						}
					}
				}else
				if (src == rb1) {				//日本地図
					// mapN is set before the map method; each map method resets zoom to 100 and
					// recomputes the zoom centre.
					mapN = 0; mapJapan();
				}else
				if (src == rb2) {				//世界地図
					mapN = 1; mapWorld();
				}else
				if (src == rb3) {				//中国地方地図
					mapN = 2; mapChugoku();
				}else
				if (src == chk1) {				//mapping有無
					// When chk1 is cleared mapping returns at once and paintP22 stops drawing the
					// old texture.
					mapping();
				}
				repaint();
			}
		};
		btnP1.addActionListener(Lsn1);
		btnP2.addActionListener(Lsn1);
		btnP12.addActionListener(Lsn1);
		btnCal.addActionListener(Lsn1);
		rb1.addActionListener(Lsn1);
		rb2.addActionListener(Lsn1);
		rb3.addActionListener(Lsn1);
		chk1.addActionListener(Lsn1);
		// A JComboBox fires this for both the deselected and the selected item, so the handler
		// runs twice per change; both runs read the same current selections and give the same
		// result.
		ItemListener Lsn2 = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				Object src = e.getSource();
				if (src == cbDir) {						//等方位線
					calcDist();
				}else
				if (src == cbCity) {					//都市選択
					// A city only becomes Pc; P1 or P2 change when the user presses one of the set
					// buttons.
					setPc();
				}else {									//P1,P2の経度・緯度
					// Any of the twelve coordinate boxes.
					getPos2();
				}
				repaint();
			}
		};
		cbLonD1.addItemListener(Lsn2);
		cbLonM1.addItemListener(Lsn2);
		cbLonS1.addItemListener(Lsn2);
		cbLatD1.addItemListener(Lsn2);
		cbLatM1.addItemListener(Lsn2);
		cbLatS1.addItemListener(Lsn2);
		cbLonD2.addItemListener(Lsn2);
		cbLonM2.addItemListener(Lsn2);
		cbLonS2.addItemListener(Lsn2);
		cbLatD2.addItemListener(Lsn2);
		cbLatM2.addItemListener(Lsn2);
		cbLatS2.addItemListener(Lsn2);
		cbCity.addItemListener(Lsn2);
		cbDir.addItemListener(Lsn2);

		// Filling the boxes fires item events; getPos2 ignores them because startFlag is still 0,
		// and the city box's first item is the placeholder that setPc skips.
		setComboBoxItem();		//コンボボックス初期化：リスナセットより後
		setToolTip();
		// The first paint calls setInit, which needs the real panel sizes.
		repaint();
	}

//Vector処理系 --------------------------------------------------------
	//e3 = e1 × e2
	public double[] vepd(double[] e1, double[] e2) {
		// Cross product; the result is perpendicular to both inputs and zero for parallel ones.
		double[] e3 = new double[3];
		e3[0] = e1[1] * e2[2] - e1[2] * e2[1];	//ベクトル積を求める。
		e3[1] = e1[2] * e2[0] - e1[0] * e2[2];
		e3[2] = e1[0] * e2[1] - e1[1] * e2[0];
		return(e3);
	}
	//内積を取る
	public double vipd(double[] e1, double[] e2) {
		// Dot product.
		return(e1[0] * e2[0] + e1[1] * e2[1] + e1[2] * e2[2]);
	}
	//長さ1に正規化し、元の長さを返す
	public double vnrm(double[] e) {
		// Normalises in place and returns the old length; a zero vector gets NaN components.
		double s = Math.sqrt(e[0] * e[0] + e[1] * e[1] + e[2] * e[2]);
		for (int i=0; i<3; i++) {	e[i] = e[i] / s;	}
		return s;
	}

	//座標変換系 --------------------------------------------------------
		//１．経度・緯度→直交座標
	public double[] calcPos(double t, double f) {
		// x points to longitude 0/latitude 0, y to longitude 90° E, z to the north pole; e.g. t =
		// 0, f = 0 gives (6370, 0, 0).
		double[] qc = new double[3];
		qc[0] = r * Math.cos(t) * Math.cos(f);
		qc[1] = r * Math.sin(t) * Math.cos(f);
		qc[2] = r * Math.sin(f);
		return(qc);
	}
		//２．ラジアン→度・分・秒の文字列
	public String[] convAng(double theta) {
		// Works on the absolute angle and rounds the seconds, carrying 60″ into minutes and 60′
		// into degrees. E.g. 34.45° → 34, 27, 0. The minus sign is put only on the degree string,
		// and only when the value is not all zero, so -0.5° becomes "-0", "30", "0", which matches
		// the "-0°" combo item.
		int[] xi = new int[3];
		String[] str = new String[3];
		double deg = theta * 180 / Math.PI;
		if (deg < 0) {
			deg = -deg;
		}
		xi[0] = (int)deg;
		xi[1] = (int)((deg - xi[0]) * 60);													// 分
		xi[2] = (int)Math.round(((deg - xi[0]) * 60 - xi[1]) * 60);
		if (xi[2] == 60) {	xi[1]++;	xi[2] = 0;	}
		if (xi[1] == 60) {	xi[0]++;  xi[1] = 0;	}
		for (int i=0; i<3; i++)  str[i] = ("" + xi[i]);

		if ((xi[0]+xi[1]+xi[2]) > 0) {
			if (theta < 0)  str[0] = "-" + str[0];
		}
		return(str);
	}
		//３．経度・緯度→地図上の画面座標
	public int[] convAtoS1(double t, double f) {
		// Maps longitude/latitude in radians to map-panel pixels: image corners are scaled to the
		// panel, then each is pulled toward or away from (zmx, zmy) by zm/100.
		int s[] = new int[2];
		// Before an image is loaded the point (0, 0) is returned.
		if (pgw == 0) return(s);

		int sy1, sy3, sx1, sx2, sx3, sx4;
		sx1 = m1x * w / pgw;  sy1 = m1y * h / pgh;	//左下
		sx2 = m2x * w / pgw;						//右下
		sx3 = m3x * w / pgw;  sy3 = m3y * h / pgh;	//右上
		sx4 = m4x * w / pgw;						//左上
		int zx1 = zmx + (sx1 - zmx) * zm / 100;
		int zy1 = zmy + (sy1 - zmy) * zm / 100;
		int zx2 = zmx + (sx2 - zmx) * zm / 100;
		int zx3 = zmx + (sx3 - zmx) * zm / 100;
		int zy3 = zmy + (sy3 - zmy) * zm / 100;
		int zx4 = zmx + (sx4 - zmx) * zm / 100;

		// Regional maps: latitude is linear between the bottom and top edges, and longitude is
		// linear between the left and right edges at that height, which follows the slanted sides
		// of the Japan map; e.g. latitude 37.5° on the Japan map gives fRate 0.5, halfway up.
		if (mapN != 1) {
			double fRate = (180 * f / Math.PI - lat1) / (lat2 - lat1);
			s[1] = (int)(zy1 - (zy1 - zy3) * fRate);
			double zxl = zx1 + (zx4 - zx1) * fRate;		//緯度fでの左端
			s[0] = (int)(zxl + (zx2 + (zx3 - zx2) * fRate - zxl) * ((180 * t / Math.PI - lon1) / (lon2 - lon1)));
		}else {
			//メルカトル図法：y = ln(tan(π/4+φ/2))
			double ff2 = 0.25 * Math.PI + 0.5 * Math.PI * lat2 / 180;
			// Mercator y, scaled so that latitude lat2 (70°) lands on the top edge and -70° on the
			// bottom edge, with the equator midway.
			double fp = Math.log(Math.tan(ff2));
			double ffx = 0.25 * Math.PI + 0.5 * f;
			s[1] = (int)(((zy1 + zy3) / 2) - (zy1 - zy3) / 2 * Math.log(Math.tan(ffx)) / fp);
			// Longitude at the image's left edge, in integer arithmetic: -30 − 2·350/383 = -31 for
			// the world map.
			double tw = lon1 - m1x * (lon2 - lon1) / (m2x - m1x);	//地図左端の経度
			// Longitudes west of that edge are moved 360° east, so e.g. -118° is drawn at 242° on
			// the -30…320 map.
			if (t < tw * Math.PI / 180) t += 2*Math.PI;
			s[0] = (int)(zx1 + (zx2 - zx1) * ((180 * t / Math.PI - lon1) / (lon2-lon1)));
		}
		return(s);
	}
		//４．地図上の画面座標→経度・緯度
	public double[] convS1toA(int[] s) {
		// Inverse of convAtoS1 using the same corner scaling and zoom; returns radians.
		double a[] = new double[2];
		if (pgw == 0) return(a);

		int sx1, sx2, sx3, sx4, sy1, sy3;
		double fRate;
		sx1 = m1x * w / pgw;  sy1 = m1y * h / pgh;	//左下
		sx2 = m2x * w / pgw;						//右下
		sx3 = m3x * w / pgw;  sy3 = m3y * h / pgh;	//右上
		sx4 = m4x * w / pgw;						//左上
		int zx1 = zmx + (sx1 - zmx) * zm / 100;
		int zy1 = zmy + (sy1 - zmy) * zm / 100;
		int zx2 = zmx + (sx2 - zmx) * zm / 100;
		int zx3 = zmx + (sx3 - zmx) * zm / 100;
		int zy3 = zmy + (sy3 - zmy) * zm / 100;
		int zx4 = zmx + (sx4 - zmx) * zm / 100;

		if (mapN != 1) {
			//緯度（ラジアン）
			a[1] = (lat1 + (lat2 - lat1) * (s[1] - zy1) * 1.0 / (zy3 - zy1)) * Math.PI / 180;
			//経度（ラジアン）
			  fRate = (s[1] - zy1) * 1.0 / (zy3 - zy1);
			  // Left and right map edges at this row; the x fraction between them gives the
			  // longitude.
			  double ix1 = zx1 + (zx4 - zx1) * fRate;
			  double ix2 = zx2 + (zx3 - zx2) * fRate;
			  double fx = (s[0] - ix1) / (ix2 - ix1);
			a[0] = (lon1 + (lon2 - lon1) * fx) * Math.PI / 180;
		}else {
			//メルカトル図法の逆変換
			double ff2 = 0.5 * Math.PI * lat2 / 180;
			// Same Mercator scale as convAtoS1; zy3 < zy1, so moving up the panel gives a positive
			// latitude from 2·atan(exp(y)) − π/2.
			double fp = Math.log(Math.tan(0.25 * Math.PI + ff2));
			int yc = (zy1 + zy3) / 2;
			a[1] = 2 * Math.atan(Math.exp((s[1] - yc) * fp * 2.0 / (zy3 - zy1))) - 0.5 * Math.PI;
			double fx = (s[0] - zx1) * 1.0 / (zx2 - zx1);
			a[0] = lon1 + (lon2 - lon1) * fx;
			// The world map runs to 320°, so values past 180 are brought back to -180…180.
			if (a[0] > 180) a[0] -= 360;
			a[0] *= Math.PI / 180;
		}
		return(a);
	}
		//５．基底(bx,by,bz)座標→直交座標
	public double[] convBtoG(double[] q) {
		// Linear combination of the current bx/by/bz; it is the inverse of convGtoB only while
		// that basis is orthonormal.
		double[] p = new double[3];
		for (int i=0; i<3; i++) {
			p[i] = bx[i] * q[0] + by[i] * q[1] + bz[i] * q[2];
		}
		return(p);
	}
		//６．直交座標→基底(bx,by,bz)座標
	public double[] convGtoB(double[] p) {
		// Components of p along the current bx/by/bz.
		double[] q = new double[3];
		q[0] = vipd(bx, p);
		q[1] = vipd(by, p);
		q[2] = vipd(bz, p);
		return(q);
	}
		//７．直交座標→3-D球の画面座標
	public int [] convGtoS(double[] p) {
		// Orthographic projection scaled so radius r becomes rs pixels, with y flipped for the
		// screen; points on the far side also get coordinates, so callers test p·ez.
		int[] s = new int[2];
		s[0] = w/2 + (int)(vipd(ex, p) * rs / r);
		s[1] = h/2 - (int)(vipd(ey, p) * rs / r);
		return(s);
	}
	/**
	 * Convenience overload for separate components.
	 */
	public int [] convGtoS(double x, double y, double z) {
		double[] p = new double[]{x, y, z};
		return(convGtoS(p));
	}
		//８．直交座標→地図上の画面座標
	public int [] convGtoS1(double[] pc) {
		// Cartesian point to map pixels via its longitude/latitude.
		double a[] = calcAng(pc);		//ラジアン
		int s[] = convAtoS1(a[0], a[1]);

		return(s);
	}
		//９．直交座標→経度・緯度(ラジアン)
	public double[] calcAng(double[] pc) {
		// Expects a point at distance r from the centre.
		double a[] = new double[2];
			//緯度(f)   (Pi/2 --- -Pi/2)

		if (pc[2] / r < -0.9) {
			// Near the poles (|z| > 0.9·r) latitude comes from the horizontal radius √(r²−z²) with
			// acos and takes the sign of z; elsewhere it is asin(z/r); on the sphere both give the
			// same angle.
			a[1] = -Math.acos(Math.sqrt(r*r-pc[2]*pc[2]) / r);
		}else if (pc[2] / r > 0.9) {
			a[1] = Math.acos(Math.sqrt(r*r-pc[2]*pc[2]) / r);
		}else {
			a[1] = Math.asin(pc[2] / r);
		}
			//経度(t)   (Pi --- -Pi)
		a[0] = Math.atan2(pc[1], pc[0]);
		// Longitude from atan2, in -π…π.
		return(a);
	}
//I/O系＆雑 --------------------------------------------------------
		//画面下部に経度・緯度を表示（nullなら消去のみ）
	public void drawCLL(Graphics g, double[] A) {

		// Draws into a strip in the lower right quarter, cleared first with p21's background
		// colour; the mouse handlers also call it through getGraphics, outside paint.
		String s[] = new String[3];
		g.setColor(p21.getBackground());
		g.fillRect(w/2, h-15, w/2-5, 13);

		if (A == null) return;
		g.setColor(Color.BLUE);
		//経度
		s = convAng(A[0]);
		g.drawString("θ=" + s[0] + "°" +  s[1] + "'" +  s[2] + "\"",w/2, h-3);
		//緯度
		s = convAng(A[1]);
		g.drawString("φ=" + s[0] + "°" +  s[1] + "'" +  s[2] + "\"",w*3/4, h-3);
	}
	//3-D球上に緯線を描く
	public void drawLat(Graphics g, int f, int t1, int t2) {
		// Walks longitude in 1° steps and draws a segment only when its end point faces the
		// viewer, so the far side is left out; the first point only seeds s0.
		double p[] = new double[3];
		int s1[] = new int[2];
		int s0[] = new int[2];

		double fRad = f * Math.PI / 180;
		for (int i=t1; i<=t2; i++) {
			p = calcPos(i * Math.PI / 180, fRad);
			s1 = convGtoS(p);
			if ((i > t1) && (vipd(p, ez) > 0)) {
				g.drawLine(s0[0], s0[1], s1[0], s1[1]);
			}
			s0[0] = s1[0];	s0[1] = s1[1];
		}
	}
	//3-D球上に経線を描く
	public void drawLon(Graphics g, int t, int f1, int f2) {
		// Same as drawLat but walks latitude at a fixed longitude.
		double p[] = new double[3];
		int s1[] = new int[2];
		int s0[] = new int[2];

		double tRad = t * Math.PI / 180;
		for (int i=f1; i<=f2; i++) {
			p = calcPos(tRad, i * Math.PI / 180);
			s1 = convGtoS(p);
			if ((i > f1) && (vipd(p, ez) > 0)) g.drawLine(s0[0], s0[1], s1[0], s1[1]);
			s0[0] = s1[0];	s0[1] = s1[1];
		}
	}
	//コンボボックスからP1,P2の経度・緯度を読み込む
	public void getPos2() {
		// Combo events during setComboBoxItem and setInit arrive before startFlag is set and are
		// ignored.
		if (startFlag == 0) return; //初期化前
		String ld1 = (String)cbLonD1.getSelectedItem();	// 経度1
		String lm1 = (String)cbLonM1.getSelectedItem();			String lm2 = (String)cbLonM2.getSelectedItem();
		String ls1 = (String)cbLonS1.getSelectedItem();			String ls2 = (String)cbLonS2.getSelectedItem();
		String fd1 = (String)cbLatD1.getSelectedItem();			String fd2 = (String)cbLatD2.getSelectedItem();
		String fm1 = (String)cbLatM1.getSelectedItem();			String fm2 = (String)cbLatM2.getSelectedItem();
		String fs1 = (String)cbLatS1.getSelectedItem();			String fs2 = (String)cbLatS2.getSelectedItem();
		String ld2 = (String)cbLonD2.getSelectedItem();	// 経度2
		// Each item ends in a single unit symbol (°, ′ or ″), which is removed before parsing.
		ld1 = ld1.substring(0, ld1.length()-1);		//単位記号を除く
		lm1 = lm1.substring(0, lm1.length()-1);
		ls1 = ls1.substring(0, ls1.length()-1);
		fd1 = fd1.substring(0, fd1.length()-1);
		fm1 = fm1.substring(0, fm1.length()-1);
		fs1 = fs1.substring(0, fs1.length()-1);
		ld2 = ld2.substring(0, ld2.length()-1);
		lm2 = lm2.substring(0, lm2.length()-1);
		ls2 = ls2.substring(0, ls2.length()-1);
		fd2 = fd2.substring(0, fd2.length()-1);
		fm2 = fm2.substring(0, fm2.length()-1);
		fs2 = fs2.substring(0, fs2.length()-1);

		int lod1 = Integer.parseInt(ld1);		int lod2 = Integer.parseInt(ld2);
		int lom1 = Integer.parseInt(lm1);		int lom2 = Integer.parseInt(lm2);
		int los1 = Integer.parseInt(ls1);		int los2 = Integer.parseInt(ls2);
		int faD1 = Integer.parseInt(fd1);		int faD2 = Integer.parseInt(fd2);
		int faM1 = Integer.parseInt(fm1);		int faM2 = Integer.parseInt(fm2);
		int faS1 = Integer.parseInt(fs1);		int faS2 = Integer.parseInt(fs2);

		// Minutes and seconds are never negative, so they take the sign of the degree field; that
		// sign is read from the text, since "-0" parses to 0.
		if (!ld1.startsWith("-")) {
			t1 = (lod1 + lom1/60.0 + los1/3600.0) * Math.PI / 180;
		}else {
			t1 = (lod1 - lom1/60.0 - los1/3600.0) * Math.PI / 180;
		}
		if (!fd1.startsWith("-")) {
			f1 = (faD1 + faM1/60.0 + faS1/3600.0) * Math.PI / 180;
		}else {
			f1 = (faD1 - faM1/60.0 - faS1/3600.0) * Math.PI / 180;
		}
		if (!ld2.startsWith("-")) {
			t2 = (lod2 + lom2/60.0 + los2/3600.0) * Math.PI / 180;
		}else {
			t2 = (lod2 - lom2/60.0 - los2/3600.0) * Math.PI / 180;
		}
		if (!fd2.startsWith("-")) {
			f2 = (faD2 + faM2/60.0 + faS2/3600.0) * Math.PI / 180;
		}else {
			f2 = (faD2 - faM2/60.0 - faS2/3600.0) * Math.PI / 180;
		}
		// Globe screen positions need ex/ey, so setSC2 must have run before the first call
		// (setInit does so).
		q1 = calcPos(t1, f1);
		s1 = convGtoS(q1);
		q2 = calcPos(t2, f2);
		s2 = convGtoS(q2);
		// Pc is re-projected from its stored angles only when one exists.
		if (sc[0] > 0) {
			qc = calcPos(tc, fc);
			sc = convGtoS(qc);
		}
		// Mode 0 hides stale results until the button is pressed; mode 1 recomputes at once.
		if (param0 == 0) {
			distFlag = 0;
		}else {
			calcDist();
		}
	}

	//中国地方地図
	public void mapChugoku() {
    	// ImageIO returns a fully loaded image, so the size is known here; imgC exists only in
    	// application mode, where rb3 is offered.
    	img = imgC;
    	pgw = img.getWidth(this); pgh = img.getHeight(this);

		lon1 = 131; lon2 = 134; lat1 = 34; lat2 = 35; ddeg = 1;
		zm = 100;
		zmLon = 133; zmLat = 34;
		m1x=28; m1y=410;
		m2x=657; m2y=410;
		m3x=657; m3y=150;
		m4x=28; m4y=150;
		// zm is already 100, so the zoom terms in convAtoS1 cancel and the zoom centre is the
		// unzoomed pixel of zmLon/zmLat.
		int s[] = convAtoS1(zmLon * Math.PI / 180, zmLat * Math.PI / 180);
		zmx = s[0];  zmy = s[1];
		repaint();
	}

	//日本地図
	public void mapJapan() {
    	// Same steps as mapChugoku for the Japan image and its area.
    	img = imgJ;
    	pgw = img.getWidth(this); pgh = img.getHeight(this);

		lon1 = 130; lon2 = 145; lat1 = 30; lat2 = 45; ddeg = 2;
		zm = 100;
		zmLon = 133; zmLat = 34;
		m1x=46; m1y=469;
		m2x=422; m2y=469;
		m3x=383; m3y=28;
		m4x=59; m4y=28;
		int s[] = convAtoS1(zmLon * Math.PI / 180, zmLat * Math.PI / 180);
		zmx = s[0];  zmy = s[1];
		repaint();
	}
	//世界地図
	public void mapWorld() {
    	// The world image uses the Mercator branch of the conversions because mapN is 1.
    	img = imgW;
    	pgw = img.getWidth(this); pgh = img.getHeight(this);

		lon1 = -30; lon2 = 320; lat1 = -70; lat2 = 70; ddeg = 20;
		zm = 100;
		zmLon = 135; zmLat = 35;
		m1x=2; m1y=260;			//左下
		m2x=385; m2y=260;		//右下
		m3x=385; m3y=42;		//右上
		m4x=2; m4y=42;			//左上

		int s[] = convAtoS1(zmLon * Math.PI / 180, zmLat * Math.PI / 180);
		zmx = s[0];  zmy = s[1];
		repaint();
	}

	//世界地図を3-D球の表示用画像imgWmに写像する
	public void mapping() {
		// Skipped when the check box is cleared; paintP22 then does not draw imgWm.
		if (chk1.isSelected() == false) return;

		int imageWidth = imgW.getWidth(this);				// 画像の幅の取得
		int imageHeight = imgW.getHeight(this);			    // 画像の高さの取得
		// Grabbed as default RGB ints, so pix holds one ARGB value per image pixel, row by row.
		PixelGrabber pg = new PixelGrabber(imgW, 0, 0, imageWidth, imageHeight, true);
		try {
			pg.grabPixels();
		}catch ( InterruptedException e ) { }
		int pix[] = (int[])pg.getPixels();

		// Recomputed here because the texture size must match the globe radius that paintP22 uses.
		rs = (Math.min(w, h) / 2) * 4 / 5;		//地球の半径（ピクセル）
		int np = 2 * rs + 1;
		int xp, yp;				//球の中心からの相対画素
		double xw, yw, zw, dp;
		int[] newpct = new int[np*np];
		double a[] = new double[3];

		// The conversions read the current map state, so the world map is switched in for the
		// sampling and the previous map, zoom factor and zoom centre are put back afterwards.
		int mapn_wk = mapN;
		int zm_bk = zm;
		int zmx_bk = zmx;		int zmy_bk = zmy;
		mapN = 1;
		mapWorld();

		// Goes over every screen pixel inside the globe's disc; dw is the half-width of the disc
		// at that row.
		for (int y=h/2 - rs; y<= h/2 + rs; y++) {
			yp = h/2 - y;
			dp = rs * rs - yp*yp;		//≧0
			dp = Math.sqrt(dp);
			int dw = (int)dp;
			for (int x=w/2 - dw; x<= w/2 + dw; x++) {
				xp = x - w/2;
				// Because ex and ey are orthonormal, this equals xp²+yp², the squared distance
				// from the disc centre.
				dp = (ex[0]*xp + ey[0]*yp) * (ex[0]*xp + ey[0]*yp) +
					(ex[1]*xp + ey[1]*yp) * (ex[1]*xp + ey[1]*yp) + 
					(ex[2]*xp + ey[2]*yp) * (ex[2]*xp + ey[2]*yp);
				if (dp < rs * rs) {
					dp = rs * rs - dp;
					dp = Math.sqrt(dp);
					// Depth toward the viewer, so each pixel is mapped to the front hemisphere,
					// the one drawn on the globe.
					int zp = (int)dp;
					xw = (ex[0]*xp + ey[0]*yp + ez[0]*zp) * r / rs;		//球面上の直交座標
					yw = (ex[1]*xp + ey[1]*yp + ez[1]*zp) * r / rs;
					zw = (ex[2]*xp + ey[2]*yp + ez[2]*zp) * r / rs;
					a = calcAng(new double[]{xw, yw, zw});
					// With the world state active this gives world-map panel pixels, which are
					// then scaled to image pixels.
					int b[] = convAtoS1(a[0], a[1]);		//経度・緯度->地図の画面座標
					b[0] = b[0] * imageWidth / w;	//画面座標->画像座標
					b[1] = b[1] * imageHeight / h;
					// Only the flat index is checked, so a pixel outside the image area leaves
					// that texture pixel transparent.
					if ((b[0] + b[1] * imageWidth >=0) && (b[0] + b[1] * imageWidth < imageWidth * imageHeight)) {
						newpct[(x - w/2 + rs) + (y - h/2 + rs) * np] = pix[b[0] + b[1] * imageWidth];
					}
				}
			}
		}
		imgWm = createImage( new MemoryImageSource(np, np, newpct, 0, np) ); 

		// Re-running the map method restores img and the area bounds; when the world map was
		// already active its state is kept and only zoom is restored.
		if(mapn_wk == 0) mapJapan();
		if(mapn_wk == 2) mapChugoku();
		mapN = mapn_wk;
		zm = zm_bk;
		zmx = zmx_bk;		zmy = zmy_bk;
	}
	/**
	 * Handles both moves and clicks on the map panel, with mFlag choosing between showing
	 * coordinates and picking Pc.
	 */
	public void mouseP21(MouseEvent e, int mFlag) {		//マウスイベント（クリック、move）処理
		int s[] = new int[2];
		s[0] = e.getX();  s[1] = e.getY();
		double a[] = convS1toA(s);	//「θ」と「φ」を算出

		if (mFlag == 0) {		//マウスmoving
			Graphics g = p21.getGraphics();
			// The coordinates are shown only inside the panel's border and erased when the cursor
			// reaches it.
			if (s[0] > 1 &&  s[0] < (w-2) && s[1] > 1 &&  s[1] < (h-2)) {	//表示域内なら表示，外なら消去
				drawCLL(g, a);
			}else {
				drawCLL(g, null);
			}
			g.dispose();
		}else {	 //クリック：Pc
			// Pc keeps the exact clicked angles; its globe position is derived from them.
			tc = a[0];  fc = a[1];
			qc = calcPos(tc, fc);
			sc = convGtoS(qc);
			// Resetting the city box fires an item event, which setPc ignores at index 0.
			cityc = "";	cbCity.setSelectedIndex(0);						//地名クリア
			repaint();
		}
	}

	//3-D球上のマウスイベント（クリック、move）処理
	public void mouseP22(MouseEvent e, int mFlag) {
		// Inverts the orthographic projection: a pixel inside the disc is lifted onto the front
		// hemisphere and turned into longitude/latitude.
		double a[] = new double[2];
		int kx = e.getX() - w / 2;		//中心からの相対座標
		int ky = h / 2 - e.getY() ;
		double kpf = (ex[0]*kx + ey[0]*ky) * (ex[0]*kx + ey[0]*ky)
		+ (ex[1]*kx + ey[1]*ky) * (ex[1]*kx + ey[1]*ky) + 
		(ex[2]*kx + ey[2]*ky) * (ex[2]*kx + ey[2]*ky);
		// kpf equals kx²+ky² because ex and ey are orthonormal.
		if (kpf < (rs * rs)) {		//球の内側
			kpf =  (rs * rs) - kpf;
			int kpfi =(int)Math.sqrt(kpf);

			double dx = (ex[0]*kx + ey[0]*ky + ez[0]*kpfi) * r / rs;		//球面上の直交座標
			double dy = (ex[1]*kx + ey[1]*ky + ez[1]*kpfi) * r / rs;
			double dz= (ex[2]*kx + ey[2]*ky + ez[2]*kpfi) * r / rs;
			// The integer depth leaves the point slightly inside the sphere, so it is scaled back
			// to radius r before calcAng.
			double d1 = Math.sqrt(dx*dx + dy*dy + dz*dz);	dx = dx * r / d1;	dy = dy * r / d1;	dz = dz * r / d1;
			a = calcAng(new double[]{dx, dy, dz});
			if (mFlag == 0) {
				Graphics g = p22.getGraphics();
				drawCLL(g, a);
				g.dispose();
			}else {
				tc = a[0];  fc = a[1];
				qc[0] = dx;	qc[1] = dy;	qc[2] = dz;
				// Pc's globe position is the clicked pixel itself.
				sc[0] = kx + w / 2;  sc[1] = h / 2 - ky;
				cityc = "";	cbCity.setSelectedIndex(0);
				repaint();
			}
		}else {
			if (mFlag == 0) {
				Graphics g = p22.getGraphics();
				drawCLL(g, null);		//画面に表示しないときは、nullで呼び出す
				g.dispose();
				if (param0 == 1) {
					int kx2 = e.getX();		int ky2 = e.getY();
					p22.setToolTipText(null);
					// The tooltip appears only over the two auto-rotate boxes drawn by paintP22Key
					// (x from 4w/6 to 5w/6, top h/10).
					if ((kx2 > w * 4 / 6) && (kx2 < w * 5 / 6) && (ky2 < h / 10)) {
						p22.setToolTipText("左ｸﾘｯｸで　＋、右ｸﾘｯｸで　－");
					}
				}
			}else if (param0 == 1) {
				int cx = e.getX();		int cy = e.getY();
				// The reset boxes lie right of 5w/6; the upper half of the top h/10 resets α and
				// the lower half resets β. E.g. h = 400: the α box is rows 0–19 and the β box rows
				// 20–39. Any other click outside the disc in mode 1 still falls through to the
				// recomputation below.
				if (cx > w * 4 / 6) {
					if (cy < h / 10) {
						if (cy < h / 20) {
							if (cx >= w * 5 / 6) {
								alpha = 135;			//αリセット
							}
						}else {
							if (cx >= w * 5 / 6) {
								beta = 35;				//βリセット
							}
						}
					}
				}
				// Same recompute order as the wheel handler: basis, screen points, texture,
				// repaint.
				setSC2();
				s1 = convGtoS(q1);
				s2 = convGtoS(q2);
				if (sc[0] > 0)	sc = convGtoS(qc);		// スクリーン座標変換
				mapping();
				repaint();
			}
		}
	}
	//右上の領域を押している間の自動回転
	public void mouseP22c(MouseEvent e, int mFlag) {
		// Presses start a rotation thread and releases stop it; mode 0 has no rotation boxes.
		if (param0 == 0) return;
		 int kx = e.getX();		 int ky = e.getY();
		 // Only the box from 4w/6 to 5w/6 auto-rotates; the reset boxes to its right are handled
		 // in mouseP22. A release stops it wherever the mouse is, even dragged out of the box.
		 if ((mFlag == 0) || ((kx >= w * 4 / 6) && (kx <= w * 5 / 6) && (ky <= h / 10))) {
			 if (mFlag == 1) {
				 // BUTTON1 gives +1 and BUTTON3 gives -1; the middle button gives 0, so the new
				 // thread's loop ends at once.
				 autoF = 2 - e.getButton();		//左ボタン:+1、右ボタン:-1
				 // The lower half of the box (below h/20) selects β, encoded as ±2.
				 if (ky > h / 20) autoF *= 2;	//下段はβ
				 // A new thread starts on each press; every running loop stops when a release sets
				 // autoF to 0.
				 th = new Thread(pf);
				 th.start();
			 }else {
				 autoF = 0;
			 }
			 return;
		 }

	}
//描画系 --------------------------------------------------------
	public void paint(Graphics g) {
		// The applet's own paint runs once per repaint and refreshes every label from the current
		// state.
		super.paint(g);
		// The pattern has no leading zero, so e.g. 0.5 is shown as ".500".
		DecimalFormat df = new DecimalFormat(".000");
		// Deferred to the first paint, when the panel sizes that mapping and the conversions need
		// are known.
		if (startFlag == 0)  setInit();

		labP1.setText("地点１（P1)：" + city1);
		labP2.setText("地点２（P2)：" + city2);
		if (distFlag == 0) {
			labDl.setText("");	labDc.setText("");	labAl.setText("");
		}else {
			labDl.setText("" + df.format(distl));
			labDc.setText("" + df.format(distc));
			// Mode 0 shows the globe's α in the bearing column; mode 1 shows the bearing with its
			// sixteen-point name.
			if (param0 == 0) labAl.setText("" + alpha);
			else labAl.setText(df3.format(delta) + "°(" + dir[idir] + ")");
		}
		labX1.setText("" + df.format(q1[0]));		labY1.setText("" + df.format(q1[1]));	labZ1.setText("" + df.format(q1[2]));
		labX2.setText("" + df.format(q2[0]));		labY2.setText("" + df.format(q2[1]));	labZ2.setText("" + df.format(q2[2]));
		labXc.setText("" + df.format(qc[0]));		labYc.setText("" + df.format(qc[1]));	labZc.setText("" + df.format(qc[2]));
	}

	//地図パネルの描画
	public void paintP21(Graphics g) {
		if (img != null) {
			// Drawn at w·zm/100 by h·zm/100 with the origin chosen so the pixel at (zmx, zmy)
			// stays in place; e.g. zm 200, zmx 100: origin -100, and unzoomed x 100 lands at -100
			// + 100·2 = 100.
			g.drawImage(img, zmx-(zmx * zm / 100), zmy-(zmy * zm / 100), 
			w * zm / 100, h * zm / 100, this);
			g.setColor(Color.ORANGE);
			g.drawRect(0, 0, w-1, h-1);				//外枠
			paintP21LL(g);
		}

		//表示範囲の経度・緯度
		double tw[] = new double[2];
		// Only longitude is tested; latitude is never range-checked before drawing.
		tw[0] = (lon1 - ddeg) * Math.PI / 180;  tw[1] = (lon2 + ddeg) * Math.PI / 180;
		// On the world map the lower bound is -360°, so every longitude is accepted.
		if (mapN == 1) tw[0] = -2*Math.PI;
		// Local map positions that shadow the globe-side fields s1 and s2; -1 marks a point
		// outside the area.
		int[] s1 = new int[2];
		int[] s2 = new int[2];
		s1[0] = -1;   s2[0] = -1;				//表示範囲外の場合は負値
		if (t1 > tw[0] && t1 < tw[1]) {
			g.setColor(Color.RED);
			int[] s = convAtoS1(t1, f1);
			g.fillRect(s[0]-2, s[1]-2, 4, 4);
			s1[0] = s[0];
			s1[1] = s[1];
		}
		if (t2 > tw[0] && t2 < tw[1]) {
			g.setColor(Color.BLUE);
			int[] s = convAtoS1(t2, f2);
			g.fillRect(s[0]-2, s[1]-2, 4, 4);
			s2[0] = s[0];
			s2[1] = s[1];
		}
		if (sc[0] > 0) {
			if ((tc > tw[0] && tc < tw[1])) {
				g.setColor(Color.BLACK);
				int s[] = convAtoS1(tc, fc);
				g.fillRect(s[0]-2, s[1]-2, 4, 4);
				drawCLL(g, new double[]{tc, fc});
			}
		}
		// The straight chord is drawn only on regional maps and only when both ends are inside the
		// area.
		if (mapN != 1) {
			if (distFlag > 0) {
				if ((s1[0] > 0) && (s2[0] > 0)) {
					g.setColor(Color.GRAY);
					g.drawLine(s1[0], s1[1], s2[0], s2[1]);
				}
			}
		}
		setD();
		// deltaX of -1 also takes this branch, where the painter returns without drawing.
		if (deltaX < 360) {
			paintP21ArcDir(g, 0);
		}else {
			int nd = nDir[(int)deltaX-360];		//全方位表示の分割数
			for (int i=0; i<nd; i++) {
				// Overwrites deltaX for each line of the rose; setD recomputes it on the next
				// paint.
				deltaX = 360.0 * i / nd;
				paintP21ArcDir(g, 1);
			}
		}
		paintP21Arc(g);
	}
	//地図上に大圏航路と等距離線を描く
	public void paintP21Arc(Graphics g) {
		// Builds a basis with P1 on bx and the P1–P2 plane as bx–bz, then samples the great-circle
		// arc and a circle of equal distance.
		if (distFlag == 0) return;
		g.setColor(Color.ORANGE);

		for(int i=0; i<3; i++) bx[i] = q1[i] - 0.0;
		for(int i=0; i<3; i++) bz[i] = q2[i] - 0.0;
		by = vepd(bz, bx);
		// by is q2×q1, normal to the plane, and bz = bx×by is q2's part perpendicular to q1, so P2
		// has a non-negative bz component. When P1 and P2 coincide or are antipodal the cross
		// product is zero and vnrm yields NaN components.
		bz = vepd(bx, by);
		vnrm(bx);		vnrm(by);		vnrm(bz);

		double a[] = convGtoB(q2);
		// In this basis P1 is (r, 0, 0) and P2 is (r·cos θ, 0, r·sin θ), so θ is the central angle
		// in 0…π.
		double th = Math.atan2(a[2], a[0]);		//P1-P2間の中心角
		double p[] = new double[3];
		int iX = 1000;
		int[] s0 = new int[2];
		int[] s1 = new int[2];
		// 1001 samples from P1 to P2; a segment that jumps more than half the panel width crosses
		// the map's wrap edge and is skipped.
		for (int i=0; i<=iX; i++) {
			p[0] = r * Math.cos(th * i / iX);
			p[1] = 0;
			p[2] = r * Math.sin(th * i / iX);
			s1 = convGtoS1(convBtoG(p));
			if (i > 0)
				if (Math.abs(s0[0] - s1[0]) < w/2) g.drawLine(s0[0], s0[1], s1[0], s1[1]);
			s0[0] = s1[0];  s0[1] = s1[1];
		}

		//P1を中心としP2を通る等距離円
		double p1 = vipd(q2, bz);
		// The circle lies at distance r·|cos θ| along bx, with radius r·sin θ, so every point on
		// it is θ from P1; the sign of q2·bx puts it on P2's side.
		p[0] = Math.sqrt(Math.abs(r*r - p1*p1));
		if (vipd(q2, bx) < 0) p[0] = - p[0];
		th = 2 * Math.PI;
		g.setColor(new Color(0x6600ff));
		for (int i=0; i<=iX; i++) {
			p[1] = p1 * Math.cos(th * i / iX);
			p[2] = p1 * Math.sin(th * i / iX);
			s1 = convGtoS1(convBtoG(p));
			if (i > 0)
				if (Math.abs(s0[0] - s1[0]) < w/2) g.drawLine(s0[0], s0[1], s1[0], s1[1]);
			s0[0] = s1[0];  s0[1] = s1[1];
		}
	}

	//地図上にP1から方位角deltaXの等方位線を描く
	public void paintP21ArcDir(Graphics g, int mode) {
		// Draws the great circle that leaves P1 at azimuth deltaX, measured clockwise from north.
		if (param0 == 0) return;
		if (distFlag == 0) return;
		if (deltaX < 0) return;
		double N1[] = new double[]{-Math.sin(t1), Math.cos(t1), 0};	//P1での東向き単位ベクトル
		double[] q0 = new double[] {q1[0]/r, q1[1]/r,  q1[2]/r};
		// P1's unit vector crossed with east gives (-sin φ cos θ, -sin φ sin θ, cos φ), the local
		// north.
		double N2[] = vepd(q0, N1);									//P1での北向き単位ベクトル
		double dx = deltaX * Math.PI / 180;
		for(int i=0; i<3; i++) bx[i] = q0[i];
		// Heading direction: deltaX 0 gives north, 90 gives east.
		for(int i=0; i<3; i++) bz[i] = N1[i] * Math.sin(dx) + N2[i] * Math.cos(dx);
		by = vepd(bz, bx);

		double th = 2*Math.PI;
		double p[] = new double[3];
		int iX = 1000;
		int[] s0 = new int[2];
		int[] s1 = new int[2];
		g.setColor(Color.BLACK);
		for (int i=0; i<=iX; i++) {
			// For a single line the half after the antipode (the way back to P1) is drawn light
			// grey; a full rose draws every circle black.
			if ((i == iX / 2) && (mode == 0)) g.setColor(new Color(0xcccccc));
			p[0] = r * Math.cos(th * i / iX);
			p[1] = 0;
			p[2] = r * Math.sin(th * i / iX);
			s1 = convGtoS1(convBtoG(p));
			if (i > 0)
				if (Math.abs(s0[0] - s1[0]) < w/2) g.drawLine(s0[0], s0[1], s1[0], s1[1]);
			s0[0] = s1[0];  s0[1] = s1[1];
		}
	}

	//地図上に赤道・子午線を描く
	public void paintP21LL(Graphics g) {
		// Red marks 0° latitude and longitude, magenta 90° E, 180° and 90° W, each across the
		// whole panel height or width.
		int 	s[] = new int[2];
		//0度線
		g.setColor(Color.RED);
		s = convAtoS1(0, 0);
		g.drawLine(0, s[1], w, s[1]);			//赤道
		g.drawLine(s[0], 0, s[0], h);			//0°子午線

		//90度・180度線
		g.setColor(Color.MAGENTA);
		s = convAtoS1(Math.PI / 2, 0);	g.drawLine(s[0], 0, s[0], h);
		s = convAtoS1(Math.PI, 0);		g.drawLine(s[0], 0, s[0], h);
		s = convAtoS1(-Math.PI / 2, 0);	g.drawLine(s[0], 0, s[0], h);
	}
	//3-D球パネルの描画
	public void paintP22(Graphics g) {
		int[] s = new int[2];
		
		rs = (Math.min(w, h) / 2) * 4 / 5;		//地球の半径（ピクセル）
		int rs2 = (Math.min(w, h) / 2) * 9 / 10;	//座標軸の長さ
		if (chk1.isSelected()) {
			// The texture was built for the current rs, so it fits the outline drawn below.
			g.drawImage(imgWm, w/2-rs, h/2-rs, 2*rs, 2*rs, this);
		}
		g.setColor(Color.BLACK);
		// The x and y axes are drawn at fixed length rs2 in the direction of their projection.
		double[] pc = new double[]{r, 0, 0};		//x軸
		s = convGtoS(pc);
		double dr = Math.sqrt((s[0]-w/2)*(s[0]-w/2)+(s[1]-h/2)*(s[1]-h/2));
		int i1 = (int)(rs2 * (s[0]-w/2) / dr);
		int i2 = (int)(rs2 * (s[1]-h/2) / dr);
		g.drawLine(w/2, h/2, w/2 + i1, h/2 + i2);
		g.drawString("x", w/2 + i1, h/2 + i2);
		pc = new double[]{0, r, 0};		//y軸
		s = convGtoS(pc);
		dr = Math.sqrt((s[0]-w/2)*(s[0]-w/2)+(s[1]-h/2)*(s[1]-h/2));
		i1 = (int)(rs2 * (s[0]-w/2) / dr);
		i2 = (int)(rs2 * (s[1]-h/2) / dr);
		g.drawLine(w/2, h/2, w/2 + i1, h/2 + i2);
		g.drawString("y", w/2 + i1, h/2 + i2);
		// The z axis always projects straight up, scaled by cos β, so it is drawn vertically
		// except at |β| = 90, where it points at the viewer and only its label is drawn.
		if (Math.abs(beta) != 90) {
			g.drawLine(w/2, h/2, w/2, h/2 - rs2);
			g.drawString("z", w/2 - 10, h/2 - rs2 + 5);
		}else {
			g.drawString("z", w/2 + 10, h/2);
		}

		g.setColor(Color.BLUE);
		g.drawOval(w/2 - rs, h/2 - rs, 2*rs, 2*rs);
		paintP22LL(g);
		setD();
		// Same single-line or full-rose choice as paintP21.
		if (deltaX < 360) {
			paintP22ArcDir(g, 0);
		}else {
			int nd = nDir[(int)deltaX-360];		//4, 8, 16, 32, 72
			for (int i=0; i<nd; i++) {
				deltaX = 360.0 * i / nd;
				paintP22ArcDir(g, 1);
			}
		}
		paintP22Arc(g);
		paintP22P(g);
		paintP22Key(g);
	}

	//3-D球上に直線経路、大圏航路、等距離線を描く
	public void paintP22Arc(Graphics g) {
		// Same basis and samples as paintP21Arc, but segments are hidden when they face away
		// instead of when they wrap.
		if (distFlag == 0) return;
		g.setColor(Color.GRAY);					//P1, P2点間の直線
			// This uses the globe-side fields s1 and s2; the local s1 below is a different array.
			g.drawLine(s1[0], s1[1], s2[0], s2[1]);
		g.setColor(Color.ORANGE);
		for(int i=0; i<3; i++) bx[i] = q1[i] - 0.0;
		for(int i=0; i<3; i++) bz[i] = q2[i] - 0.0;
		by = vepd(bz, bx);
		bz = vepd(bx, by);
		vnrm(bx);		vnrm(by);		vnrm(bz);

		// Must follow the basis rebuild above, since paint methods earlier in the same pass may
		// have left another basis in bx/by/bz.
		double a[] = convGtoB(q2);
		double th = Math.atan2(a[2], a[0]);		//P1-P2間の中心角
		double p[] = new double[3];
		int iX = 1000;
		int[] s0 = new int[2];
		int[] s1 = new int[2];
		for (int i=0; i<=iX; i++) {
			p[0] = r * Math.cos(th * i / iX);
			p[1] = 0;
			p[2] = r * Math.sin(th * i / iX);
			double[] q = convBtoG(p);
			s1 = convGtoS(q);
			if (i > 0)
			if ((vipd(q, ez)) > 0) g.drawLine(s0[0], s0[1], s1[0], s1[1]);
			s0[0] = s1[0];  s0[1] = s1[1];
		}
		//P1を中心としP2を通る等距離円
		double p1 = vipd(q2, bz);
		p[0] = Math.sqrt(Math.abs(r*r - p1*p1));
			if (vipd(q2, bx) < 0) p[0] = - p[0];
		th = 2 * Math.PI;
		g.setColor(new Color(0x6600ff));
		for (int i=0; i<=iX; i++) {
			p[1] = p1 * Math.cos(th * i / iX);
			p[2] = p1 * Math.sin(th * i / iX);
			double[] q = convBtoG(p);
			s1 = convGtoS(q);
				if (i > 0)
				if ((vipd(q, ez)) > 0) g.drawLine(s0[0], s0[1], s1[0], s1[1]);
			s0[0] = s1[0];  s0[1] = s1[1];
		}
	}

	//3-D球上にP1から方位角deltaXの等方位線を描く
	public void paintP22ArcDir(Graphics g, int mode) {
		// Like paintP21ArcDir, but it uses black for the visible side and grey for the far side.
		if (param0 == 0) return;
		if (distFlag == 0) return;
		if (deltaX < 0) return;
		double N1[] = new double[]{-Math.sin(t1), Math.cos(t1), 0};	//P1での東向き単位ベクトル
		double[] q0 = new double[] {q1[0]/r, q1[1]/r,  q1[2]/r};
		double N2[] = vepd(q0, N1);									//P1での北向き単位ベクトル
		double dx = deltaX * Math.PI / 180;
		for(int i=0; i<3; i++) bx[i] = q0[i];
		for(int i=0; i<3; i++) bz[i] = N1[i] * Math.sin(dx) + N2[i] * Math.cos(dx);
		by = vepd(bz, bx);

		double th = 2*Math.PI;
		double p[] = new double[3];
		int iX = 1000;
		int[] s0 = new int[2];
		int[] s1 = new int[2];
		for (int i=0; i<=iX; i++) {
			p[0] = r * Math.cos(th * i / iX);
			p[1] = 0;
			p[2] = r * Math.sin(th * i / iX);
			double[] aa = convBtoG(p);
			s1 = convGtoS(aa);
			if (i > 0) {
				// For a single line the half after the antipode is always light grey; a full rose
				// keeps the visible/far colouring there too.
				if (i > iX/2) {
					if (mode == 0) {
						g.setColor(new Color(0xcccccc));
					}else {
						if (vipd(aa, ez) > 0) g.setColor(Color.BLACK);
						else g.setColor(Color.GRAY);
					}
				}else {
					if (vipd(aa, ez) > 0) g.setColor(Color.BLACK);
					else g.setColor(Color.GRAY);
				}
				g.drawLine(s0[0], s0[1], s1[0], s1[1]);
			}
			s0[0] = s1[0];  s0[1] = s1[1];
		}
	}

	//凡例と視点角の表示
	public void paintP22Key(Graphics g) {
		// h2 = h/40 is the row unit; the rotation and reset boxes, two rows high each, match the
		// h/20 and h/10 tests in mouseP22 and mouseP22c.
		int h2 = h / 40;
		g.setColor(Color.RED);
		g.drawLine(5, h-(h2*2) + h2/2, 15, h-(h2*2) + h2/2);
		g.drawString(": 赤道 & 0°子午線", 20, h-h2*1);
		g.setColor(Color.MAGENTA);
		g.drawLine(5, h-(h2*4) + h2/2, 15, h-(h2*4) + h2/2);
		g.drawString(": 90° & 180°子午線", 20, h-h2*3);
		g.setColor(Color.ORANGE);
		g.drawLine(5, (h2*1), 15, (h2*1));
		g.drawString(": 円弧経路(大圏航路)", 20, (h2*2)-h2/2);
		g.setColor(Color.GRAY);
		g.drawLine(5, (h2*3), 15, (h2*3));
		g.drawString(": 直線経路", 20, (h2*4)-h2/2);
		g.setColor(new Color(0x6600ff));
		g.drawLine(5, (h2*5), 15, (h2*5));
		g.drawString(": 等距離線(等距離圏)", 20, (h2*6)-h2/2);		

		if (param0 == 1) {
			g.setColor(Color.BLACK);
			g.drawLine(5, (h2*7), 15, (h2*7));
			g.drawString(": 等方位線", 20, (h2*8)-h2/2);
		}

		//角度表示
		g.setColor(Color.GRAY);
		g.drawString("軸角：α", w/2 + 10, (h2*3)/2);
		g.drawString("　" + alpha + "°", w*4/6, (h2*3)/2);
		g.drawString("俯角：β", w/2 + 10, (h2*7)/2);
		g.drawString("　" + beta + "°", w*4/6+5, (h2*7)/2);
		if (param0 == 1) {
			g.drawRect(w*4/6, 1, w/6, h2*2);			//α自動回転
			g.drawRect(w*4/6, h2*2, w/6, h2*2);		//β自動回転
			g.drawString("　ﾘｾｯﾄ", w*5/6, (h2*3)/2);
			g.drawRect(w*5/6, 1, w/6-2, h2*2);			//αリセット
			g.drawRect(w*5/6, h2*2, w/6-2, h2*2);		//βリセット
			g.drawString("　ﾘｾｯﾄ", w*5/6, (h2*7)/2);
		}
	}
	//3-D球上に経緯線を描く
	public void paintP22LL(Graphics g) {
		//緯線
		for (int jj = -75; jj < 90; jj += 15) {
			// Parallels every 15° from -75° to 75°, with the equator in red.
			g.setColor(Color.GREEN);
			if (jj == 0) g.setColor(Color.RED);
			drawLat(g, jj, 0, 360);	//(←φ, t1, t2→)
		}
		//経線
		for (int ii = 0; ii < 360; ii += 15) {
			// Meridians every 15°: 0° red, other multiples of 90° magenta.
			g.setColor(Color.GREEN);
			if (ii % 90 == 0) g.setColor(Color.MAGENTA);
			if (ii == 0) g.setColor(Color.RED);
			drawLon(g, ii, -90, 90);	//(←θ, f1, f2→)
		}

		//世界地図以外では地図エリアの経緯線を追加
		if (mapN != 1) {
			// Regional maps also get a 5° grid over their area, so the map's outline can be seen
			// on the globe.
			for (int i=lat1; i<=lat2; i+=5) {
				g.setColor(Color.GREEN);
				if (i == 0) g.setColor(Color.RED);
				drawLat(g, i, lon1, lon2);	//(←φ, t1, t2→)
			}
			for (int j=lon1; j<=lon2; j+=5) {
				g.setColor(Color.GREEN);
				if (j == 0) g.setColor(Color.RED);
				drawLon(g, j, lat1, lat2);	//(←θ, f1, f2→)
			}
		}
	}
	//P1, P2, Pc の点と凡例を描く
	public void paintP22P(Graphics g) {

		// Each point gets a legend entry; on the globe it is drawn as a filled square when it
		// faces the viewer and as a small outline when it is behind.
		g.setColor(Color.RED);
		g.fillRect(w*7/8, h*3/20-h/40+h/80, 4, 4);
		g.drawString(": P1", w*7/8+10, h*3/20);
		if (vipd(q1, ez) > 0) {
			g.fillRect(s1[0]-2, s1[1]-2, 4, 4);
		}else {
			g.drawRect(s1[0]-1, s1[1]-1, 2, 2);
		}
 
		g.setColor(Color.BLUE);
		g.fillRect(w*7/8, h*4/20-h/40+h/80, 4, 4);
		g.drawString(": P2", w*7/8+10, h*4/20);
		if (vipd(q2, ez) > 0) {
			g.fillRect(s2[0]-2, s2[1]-2, 4, 4);
		}else {
			g.drawRect(s2[0]-1, s2[1]-1, 2, 2);
		}
 
		g.setColor(Color.BLACK);
		g.fillRect(w*7/8, h*5/20-h/40+h/80, 4, 4);
		g.drawString(": Pc", w*7/8+10, h*5/20);
		// Pc and its coordinates are drawn only when one exists.
		if (sc[0] > 0) {
			if (vipd(qc, ez) > 0) {
				g.fillRect(sc[0]-2, sc[1]-2, 4, 4);
			}else {
				g.drawRect(sc[0]-1, sc[1]-1, 2, 2);
			}
			drawCLL(g, new double[]{tc, fc});		//Pcの経度・緯度
		}

		g.setColor(Color.GRAY);				//凡例の枠
		g.drawRect(w*6/7, h*2/20+5, w/7-2, h*3/20);
	}
//Thread process --------------------------------------------------------
	public void run() {		//autoFが0になるまで自動回転
		// Polls autoF set by mouseP22c; each loop is one 5° step followed by 100 ms, about 50° per
		// second.
		while(autoF != 0) {
			// Each step runs on the event thread, since mapping swaps the map state that paints read.
			try {
				// invokeAndWait blocks until the step has run, so steps never pile up on the event
				// queue.
				SwingUtilities.invokeAndWait(() -> {
					// autoF ±1 rotates α; ±2 changes β by 5·(±2)/2 = ±5.
					if (autoF * autoF == 1) {
						alpha += (5 * autoF);
						if (alpha > 360) alpha -= 360;
						if (alpha < -360) alpha += 360;
					}else {
						beta += (5 * autoF / 2);
						if (beta > 90) beta = 90;
						if (beta < -90) beta = -90;
					}
					setSC2();
					s1 = convGtoS(q1);
					s2 = convGtoS(q2);
					if (sc[0] > 0)	sc = convGtoS(qc);		// スクリーン座標変換
					mapping();
					repaint();
				});
			}catch(InterruptedException e) {
			}catch(InvocationTargetException e) {
				// A failure inside the step ends this thread with its cause.
				throw new RuntimeException(e.getCause());
			}
			try {
				Thread.sleep(100);
			}catch(InterruptedException e) { }
		}
	}
//Component初期化 --------------------------------------------------------
	public void setBF0(JLabel ll) {						//赤文字ラベル
		// Every result and header label gets the same thin green border; only the text colour
		// differs between setBF0, setBF1 and setBF2.
		ll.setBorder(BorderFactory.createLineBorder(Color.GREEN, 1));
		ll.setForeground(Color.RED);
	}
	public void setBF1(JLabel ll) {						//青文字ラベル
		ll.setBorder(BorderFactory.createLineBorder(Color.GREEN, 1));
		ll.setForeground(Color.BLUE);
	}
	public void setBF2(JLabel ll) {
		ll.setBorder(BorderFactory.createLineBorder(Color.GREEN, 1));
	}

	public void setBR(JComponent ll) {
		ll.setBorder(BorderFactory.createRaisedBevelBorder());
	}

	//コンボボックス初期化：追加順
	public void setComboBoxItem() {
		// "-0°" sits between -1° and 0° so a value west or south of zero but within one degree can
		// be chosen; getPos2 reads its sign from the text. Longitude boxes end up with 362 items,
		// latitude boxes with 182.
		for (int id1=-180; id1<-0; id1++)	cbLonD1.addItem(id1 + "°");	// -180° - -1°
		cbLonD1.addItem("-0°");
		for (int id1=0; id1<=180; id1++)	cbLonD1.addItem(id1 + "°");	//    0° -  180°
		for (int im1=0; im1<60; im1++)	cbLonM1.addItem(im1 + "′");
		for (int is1=0; is1<60; is1++)	cbLonS1.addItem(is1 + "″");
		for (int id1=-90; id1<-0; id1++)	cbLatD1.addItem(id1 + "°");	//  -90° - -1°
		cbLatD1.addItem("-0°");
		for (int id1=0; id1<=90; id1++)	cbLatD1.addItem(id1 + "°");	//    0° -  90°
		for (int im1=0; im1<60; im1++)	cbLatM1.addItem(im1 + "′");
		for (int is1=0; is1<60; is1++)	cbLatS1.addItem(is1 + "″");
		for (int id2=-180; id2<-0; id2++)	cbLonD2.addItem(id2 + "°");	// -180° - -1°
		cbLonD2.addItem("-0°");
		for (int id2=0; id2<=180; id2++)	cbLonD2.addItem(id2 + "°");	//    0° -  180°
		for (int im2=0; im2<60; im2++)	cbLonM2.addItem(im2 + "′");
		for (int is2=0; is2<60; is2++)	cbLonS2.addItem(is2 + "″");
		for (int id2=-90; id2<-0; id2++)	cbLatD2.addItem(id2 + "°");	//  -90° - -1°
		cbLatD2.addItem("-0°");
		for (int id2=0; id2<=90; id2++)	cbLatD2.addItem(id2 + "°");	//    0° -  90°
		for (int im2=0; im2<60; im2++)	cbLatM2.addItem(im2 + "′");
		for (int is2=0; is2<60; is2++)	cbLatS2.addItem(is2 + "″");
		for (int ia=0; ia<cityData.length; ia++)	cbCity.addItem(cityData[ia][0] );

	}

	//等方位線の選択から表示方位角を決める
	public void setD() {
		// Maps the cbDir index to deltaX; e.g. index 6 → 90 (east), 63 → 45, 380 → 362 (the
		// 16-line rose). In mode 0 the box is empty, the index is -1 and deltaX becomes -67.5,
		// which the direction painters also reject.
		int i = cbDir.getSelectedIndex();
		if (i == 0) {	//表示しない
			deltaX = -1;
		}else
		if (i == 1) {
			deltaX = delta;		//現在の方位角
		}else
		if (i < 18) {
			deltaX = (i-2) * 22.5;	//16方位
		}else {
			deltaX = i - 18;		//1°刻み、360以上は全方位表示
		}
	}

	public void setInit() {
		// Must come first: getPos2 projects points with ex/ey.
		setSC2();

		//初期値：広島-富士山（param0=1では広島-シドニー）
		city1 = "Hiroshima(広島)";
		// These selections fire combo events that getPos2 ignores while startFlag is 0; the
		// explicit getPos2 call below then reads all twelve at once.
		cbLonD1.setSelectedItem("132°");
		cbLonM1.setSelectedItem("25′");
		cbLonS1.setSelectedItem("0″");
		cbLatD1.setSelectedItem("34°");
		cbLatM1.setSelectedItem("27′");
		cbLatS1.setSelectedItem("0″");
		if (param0 == 0) {
			city2 = "Mt.Fuji(富士山)";
			cbLonD2.setSelectedItem("138°");
			cbLonM2.setSelectedItem("44′");
			cbLonS2.setSelectedItem("0″");
			cbLatD2.setSelectedItem("35°");
			cbLatM2.setSelectedItem("22′");
			cbLatS2.setSelectedItem("0″");
		}else {
			city2 = "Sydney(シドニー)";
			cbLonD2.setSelectedItem("151°");
			cbLonM2.setSelectedItem("12′");
			cbLonS2.setSelectedItem("0″");
			cbLatD2.setSelectedItem("-33°");
			cbLatM2.setSelectedItem("52′");
			cbLatS2.setSelectedItem("0″");
		}
		startFlag = 1;
		getPos2();

		try {
			if (appletMode == 1) {
				imgW = ImageIO.read(new URL(getDocumentBase(), "img/map_world1.jpg"));
				imgJ = ImageIO.read(new URL(getDocumentBase(), "img/map_japan1a.gif"));
			}else {		//Java
				imgW = ImageIO.read(new File("../../img/map_world1.jpg") );
				imgJ = ImageIO.read(new File("../../img/map_japan1a.gif") );
				imgC = ImageIO.read(new File("../../img/map_chugoku1.jpg") );
			}
			// Mode 1 starts on the world map, which init already selected with mapN 1.
			img = imgJ;
			if (param0 == 1) img = imgW;
			pgw = img.getWidth(this); pgh = img.getHeight(this);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Needs imgW and the panel sizes, both known by now.
		mapping();						//世界地図を球に写像
		// zm is still 100 here, so this is the unzoomed position of the initial zoom centre.
		int s[] = convAtoS1(zmLon * Math.PI / 180, zmLat * Math.PI / 180);
		zmx = s[0];  zmy = s[1];
	}

	//Pcの経度・緯度をP1またはP2のコンボボックスに設定
	public void setLL(int pno) {
		// Selects the combo items that convAng's strings name (with unit symbols added), which
		// triggers getPos2 once per box. The longitude is converted from tc before the first
		// change, the latitude from fc afterwards.
		String str[] = convAng(tc);
		if (pno == 1) {		// P1
			cbLonD1.setSelectedItem(str[0] + "°");
			cbLonM1.setSelectedItem(str[1] + "′");
			cbLonS1.setSelectedItem(str[2] + "″");
			str = convAng(fc);
			cbLatD1.setSelectedItem(str[0] + "°");
			cbLatM1.setSelectedItem(str[1] + "′");
			cbLatS1.setSelectedItem(str[2] + "″");
		}else {		// P2
			cbLonD2.setSelectedItem(str[0] + "°");
			cbLonM2.setSelectedItem(str[1] + "′");
			cbLonS2.setSelectedItem(str[2] + "″");
			str = convAng(fc);
			cbLatD2.setSelectedItem(str[0] + "°");
			cbLatM2.setSelectedItem(str[1] + "′");
			cbLatS2.setSelectedItem(str[2] + "″");
		}
	}

	//1: PcをP1に、2: PcをP2に、3: P1とP2を入替え
	public void setP(int pno) {
		// 1 or 2 copies Pc into that point, 3 swaps P1 and P2; qc, sc, tc, fc and cityc serve as
		// temporaries, and Pc is cleared at the end in every case.
		if (pno < 3) {		//1or2
			// sc[0] == 0 means no Pc has been picked.
			if (sc[0] == 0) return;		//Pcがない
			if (pno == 1) {
				for (int i=0; i<3; i++)  q1[i] = qc[i];
				for (int i=0; i<2; i++)  s1[i] = sc[i];
				t1 = tc;
				f1 = fc;
				city1 = cityc;
				// getPos2, fired by the box changes, recomputes the point from the boxes, i.e.
				// rounded to whole seconds.
				setLL(1);
			}else {
				for (int i=0; i<3; i++)  q2[i] = qc[i];
				for (int i=0; i<2; i++)  s2[i] = sc[i];
				t2 = tc;
				f2 = fc;
				city2 = cityc;
				setLL(2);
			}
		}else {		// P1,P2入替え
			for (int i=0; i<3; i++) {
				qc[i] = q1[i];
				q1[i] = q2[i];
				q2[i] = qc[i];
			}
			for (int i=0; i<2; i++) {
				sc[i] = s1[i];
				s1[i] = s2[i];
				s2[i] = sc[i];
			}

			tc = t1;
			fc = f1;
			cityc = city1;
			t1 = t2;
			f1 = f2;
			city1 = city2;
			t2 = tc;
			f2 = fc;
			city2 = cityc;

			//setLLでコンボボックスが変わるとt1,f1が読み直されるため退避
			double wk1 = t1;
			double wk2 = f1;
			// Trace: setLL(2) writes old P1 into P2's boxes, and each change makes getPos2 re-read
			// P1's still unchanged boxes into t1/f1; the saved values (old P2) are then written to
			// P1.
			setLL(2);
			tc = wk1;
			fc = wk2;
			setLL(1);
		}

		// Pc is cleared, so its marker disappears and the next set needs a new pick.
		for(int i=0; i<3; i++)	qc[i] = 0;
		for(int i=0; i<2; i++)	sc[i] = 0;
		if (param0 == 0) {
			distFlag = 0;
		}else {
			calcDist();
		}
	}

	//選択された都市をPcに設定
	public void setPc() {
		// Index 0 is the placeholder, also reached when the mouse handlers reset the box.
		int i = cbCity.getSelectedIndex();
		if (i == 0) return;
		int l1 = Integer.parseInt(cityData[i][1]);
		int l2 = Integer.parseInt(cityData[i][2]);
		int l3 = Integer.parseInt(cityData[i][3]);
		int l4 = Integer.parseInt(cityData[i][4]);
		// Minutes take the sign of the degree value; e.g. Sydney 151, 12, -33, 52 gives tc =
		// 151.2° and fc ≈ -33.867°.
		if (l1 >= 0) {
			tc = (l1 + l2/60.0) * Math.PI / 180;
		}else {
			tc = (l1 - l2/60.0) * Math.PI / 180;
		}
		if (l3 >= 0) {
			fc = (l3 + l4/60.0) * Math.PI / 180;
		}else {
			fc = (l3 - l4/60.0) * Math.PI / 180;
		}

		qc = calcPos(tc, fc);
		sc = convGtoS(qc);
		cityc = cityData[i][0];
	}

	public void setSC1() {		//拡大率変更時呼び出し
		// Only the lower bound is enforced.
		if (zm < 100)  zm = 100;
	}
 
	//視点角(alpha,beta)から画面の基底ベクトルを求める
	public void setSC2() {
		// ez is the unit vector of longitude α, latitude β (the viewer's direction), ex is
		// horizontal, and ey = ez×ex completes a right-handed screen basis. E.g. α = 0, β = 0: ex
		// = (0,1,0), ez = (1,0,0), ey = (0,0,1), so the viewer is on the x axis with north up. The
		// default 135/35 views from above longitude 135° E, latitude 35° N.
		double aa = alpha * Math.PI / 180;
		double bb = beta * Math.PI / 180;
		double xx = Math.sin(aa);
		double yy = Math.cos(aa);
		double zz = Math.sin(bb);
		double ww = Math.cos(bb);
		ex[0] = -xx;  ex[1] = yy;  ex[2] = 0;
		ez[0] = ww * yy;  ez[1] = ww * xx;  ez[2] = zz;
		ey = vepd(ez, ex);
	}

	//P1-P2間の直線距離・円弧距離（param0=1では方位角も）を求める
	public void calcDist() {
		// distl is the chord |q1−q2|; half the central angle is asin(chord/2r), clamped at 1
		// against rounding for antipodal points, and the arc is r times the full angle. E.g. chord
		// r·√2 gives asin(0.7071) = π/4 and an arc of r·π/2 ≈ 10006 km.
		distl = Math.sqrt(
		(q1[0] - q2[0]) * (q1[0] - q2[0]) +
		(q1[1] - q2[1]) * (q1[1] - q2[1]) +
		(q1[2] - q2[2]) * (q1[2] - q2[2]));
		double aa =  Math.asin(Math.min(distl / 2 / r, 1));
			//中心角の半分
		distc = r * aa * 2;
		if (param0 == 1) {
			double[] N1 = new double[]{-Math.sin(t1), Math.cos(t1), 0};	//P1での東向き単位ベクトル
			double[] q0 = new double[] {q1[0]/r, q1[1]/r,  q1[2]/r};
			double[] N2 = vepd(q0, N1);									//P1での北向き単位ベクトル
			double[] qe = new double[3];
			for (int i=0; i<3; i++) qe[i] = q2[i] - q1[i];
			// The chord lies in the great-circle plane, so its east and north parts give the
			// initial heading; atan2(east, north) is measured clockwise from north.
			delta = Math.atan2(vipd(qe, N1) , vipd(qe, N2)) * 180 / Math.PI;
			if ((delta < 0) && (idel == 0)) delta += 360;
			double adelta = delta;
			if (adelta < 0) adelta += 360;
			// Rounded to the nearest sixteenth of the circle; e.g. 350° → 15.56 → 16, which wraps
			// to 0 (north).
			idir = (int)Math.round(adelta / 22.5);		//16方位に丸める
			if (idir > 15) idir = 0;
			// Keeps the mode-1 toggle in its "next press clears" state after each computation.
			btnCal.setText("表示クリア");
		}
		distFlag = 1;
	}
//Misc. --------------------------------------------------------

	//ToolTips説明文
  public void setToolTip() {
	// btnCal gets a tooltip only in mode 0, because in mode 1 its label and action toggle.
	btnP1.setToolTipText("地図or地球儀上で指示されている点Pcを地点1(P1)に設定");
	btnP2.setToolTipText("地図or地球儀上で指示されている点Pcを地点2(P2)に設定");
	if (param0 == 0) {
		btnCal.setToolTipText("P1-P2間の直線距離、円弧距離(大圏航路)を計算し、表示する");
	}
	chk1.setToolTipText("世界地図を地球儀上にマッピング");
	chk2.setToolTipText("未チェック時は地軸周りの回転、チェック時は俯角変更");
  }
}
