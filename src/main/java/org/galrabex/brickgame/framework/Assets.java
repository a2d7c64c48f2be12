/*
 * Loads the game's textures, sounds, music and font and keeps them in one place. The constructor
 * only stores an AssetManager. init() queues the atlas, sounds and music, blocks until they are
 * loaded, then builds the nested groups. Those groups either look up atlas regions by name or pull
 * the loaded sounds and music back out of the manager. Every group field stays null until init()
 * runs, so init() must be called once before anything reads them. The background textures and the
 * generated font are created outside the manager, which is why dispose() frees them separately.
 */
package org.galrabex.brickgame.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Also acts as the manager's error listener, so load failures are logged with the file name
 * instead of being silently dropped.
 */
public class Assets implements Disposable, AssetErrorListener {

	/**
	 * The manager owns the atlas, sounds and music; disposing it frees all of them at once.
	 */
	public AssetManager assetManager;
	/**
	 * Created in init(), so it is null until init() has run.
	 */
	public GlyphLayout glyphLayout;

	/**
	 * Every group below is assigned only in init(); each is an inner class, so it can only be
	 * built through an Assets instance.
	 */
	public AssetPaddleBall assetPaddleBall;
	public AssetBricks assetBricks;
	public AssetCollectibleItems powerups;
	public AssetLives lives;
	public AssetGameUI gameUI;
	public AssetBackgrounds assetBackgrounds ;
	public AssetExplosion explosion;
	public AssetFonts fonts;
	public AssetSounds sounds;
	public AssetMusic music;


	/**
	 * Does no loading; the caller must still call init() before using any field.
	 */
	public Assets(AssetManager assetManager) {
		this.assetManager = assetManager;

	}

	/**
	 * Loads the image at path into a new Texture that the caller owns and must dispose; the two
	 * pixmaps used on the way are freed before returning.
	 */
	public  static Texture loadTransparentTexture(int width, int height, String path){
		// An alpha-only pixmap of the requested size, filled over its whole area and then drawn
		// onto the loaded image at the origin.
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.Alpha);
		pixmap.fillRectangle(0, 0, width, height);
		// Reads from the internal file handle, so path is relative to the app's bundled assets.
		Pixmap layPixmap = new Pixmap(Gdx.files.internal(path));
		layPixmap.drawPixmap(pixmap, 0, 0);
		pixmap.setBlending(Pixmap.Blending.SourceOver);
		// The texture is built from layPixmap, so both pixmaps can be disposed right after without
		// affecting it.
		Texture texture = new Texture(layPixmap);
		pixmap.dispose();
		layPixmap.dispose();
		return texture;
	}


	/**
	 * Queues everything, waits for it, then builds the groups; the groups that call
	 * assetManager.get() would fail if they were built before finishLoading().
	 */
	public void init() {


		glyphLayout = new GlyphLayout();
		// Set before any load() call so that failures among the queued assets reach error().
		assetManager.setErrorListener(this);
		// The atlas holds every region that the nested groups look up by name, so a missing or
		// failed atlas leaves all of them without data.
		assetManager.load(Constants.TEXTURE_ATLAS_OBJECTS,
				TextureAtlas.class);
		assetManager.load("sound/touchPaddle.ogg", Sound.class);
		assetManager.load("sound/touchWall.ogg", Sound.class);
		assetManager.load("sound/touchBrick.ogg", Sound.class);
		assetManager.load("sound/touchHardBrick.wav", Sound.class);
		assetManager.load("sound/lifeLost.ogg", Sound.class);
		assetManager.load("sound/gameOverSound.ogg", Sound.class);
		assetManager.load("sound/winnerSound.ogg", Sound.class);
		assetManager.load("sound/getLifeBonus.ogg", Sound.class);
		assetManager.load("sound/coin.wav", Sound.class);
		assetManager.load("sound/click.ogg", Sound.class);
		assetManager.load("sound/toggle.ogg", Sound.class);
		// The only Music asset; AssetMusic fetches it by this exact path.
		assetManager.load("music/music.mp3", Music.class);
		assetManager.load("sound/explosion.wav", Sound.class);
		assetManager.load("sound/levelStart.ogg", Sound.class);

		// Blocks the calling thread until every queued asset is loaded, which makes each get()
		// below return immediately.
		assetManager.finishLoading();
		// The manager keeps ownership of the atlas, so its textures are disposed through
		// assetManager.dispose() and not individually.
		TextureAtlas atlas = assetManager.get(Constants.TEXTURE_ATLAS_OBJECTS);

		// Enable linear filtering to avoid artifacts for textures
		for (Texture t : atlas.getTextures()) {

			// This runs on every page texture of the atlas, so all regions handed out below share
			// the same filtering.
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		// Groups taking the atlas only resolve region names; groups taking the manager read
		// already loaded sounds and music.
		explosion =		new AssetExplosion(atlas);
		// Generates the font from the TTF file directly, without the manager.
		fonts = new AssetFonts();
		assetPaddleBall = new AssetPaddleBall(atlas);
		assetBricks = new AssetBricks(atlas);
		lives = new AssetLives(atlas);
		gameUI = new AssetGameUI(atlas);
		powerups =  new AssetCollectibleItems(atlas);
		assetBackgrounds = new AssetBackgrounds(atlas);
		sounds = new AssetSounds(assetManager);
		music = new AssetMusic(assetManager);
		// Looping and half volume are set once here, so any later play() call uses them unless
		// changed elsewhere.
		music.music.setLooping(true);
		music.music.setVolume(0.5f);

	}

	/**
	 * Only logs the failure; the game keeps running, and a later get() for the failed file will
	 * not find it.
	 */
	@Override
	public void error(AssetDescriptor asset, Throwable t) {
		Gdx.app.error(getClass().getName(), "Couldn't load asset '"
				+ asset.fileName + "'", t);
	}

	@Override
	public void dispose() {
		// Frees the atlas, all sounds and the music in one call. dispose() assumes init() has
		// completed, because it reads assetBackgrounds and fonts directly.
		assetManager.dispose();
		// The backgrounds and the generated font are made outside the manager.
		for (Texture background : assetBackgrounds.backgrounds)
			background.dispose();
		fonts.font.dispose();
	}

	/**
	 * Each background is loaded as its own Texture from backgrounds/<index>.png, not from the
	 * atlas.
	 */
	public class AssetBackgrounds{
		public final Texture[] backgrounds;
		public AssetBackgrounds(TextureAtlas atlas){
			// The array length comes from Constants.BACKGROUNDS_SIZE, so the files on disk must be
			// numbered 0 to BACKGROUNDS_SIZE - 1. For example, a size of 3 loads 0.png, 1.png and
			// 2.png.
			backgrounds = new Texture[Constants.BACKGROUNDS_SIZE];
			for (int i = 0; i < Constants.BACKGROUNDS_SIZE; i++) {
				String filename = "backgrounds/" + i + ".png";
				// These textures are not tracked by the manager, so Assets.dispose() frees each of
				// them explicitly.
				backgrounds[i] = new Texture(Gdx.files.internal(filename));
			}
		}
	}




	/**
	 * Resolves the UI icon regions and wraps each of them in a ready-made ImageButton. Every
	 * button is a single scene2d actor, and adding it to a second parent removes it from the
	 * first.
	 */
	public class  AssetGameUI{

		public final AtlasRegion play;
		public final AtlasRegion pause;
		public final AtlasRegion replay;
		public final AtlasRegion home;
		public final AtlasRegion quit;
		public final AtlasRegion mute;
		public final AtlasRegion unmute;
		public final AtlasRegion soundOn;
		public final AtlasRegion soundOff;
		public final AtlasRegion help;
		public final AtlasRegion frame;
		public final AtlasRegion star;
		public final AtlasRegion video;
		public final AtlasRegion locked;
		public final AtlasRegion nextLevel;
		public final AtlasRegion previousLevel;


		public final ImageButton playIB;
		public final ImageButton pauseIB;
		public final ImageButton replayIB;
		public final ImageButton homeIB;
		public final ImageButton quitIB;
		public final ImageButton muteIB;
		public final ImageButton unmuteIB;
		public final ImageButton soundOnIB;
		public final ImageButton soundOffIB;
		public final ImageButton helpIB;
		public final ImageButton levelButtonIB;
		public final ImageButton starImage;
		public final  ImageButton videoIB;
		public final  ImageButton next;
		public final  ImageButton previous;

		/**
		 * helpButtons and helpText are parallel arrays: the icon at index i is described by the
		 * text at the same index.
		 */
		public final ImageButton[] helpButtons;
		public final String[] helpText;

		public AssetGameUI(TextureAtlas atlas){
			// Both arrays are sized 19, matching the 19 entries filled below; adding an entry
			// means raising this count and filling both arrays at the new index.
			helpButtons = new ImageButton[19];
			helpText = new String[helpButtons.length];
			// findRegion returns null when no region has that name, so a misspelled name only
			// shows up once the region is drawn.
			play = atlas.findRegion("play");

			pause = atlas.findRegion("pause");
			replay = atlas.findRegion("replay");
			home = atlas.findRegion("home");
			quit = atlas.findRegion("quit");
			mute = atlas.findRegion("mute");
			unmute = atlas.findRegion("unmute");
			soundOn = atlas.findRegion("soundon");
			soundOff = atlas.findRegion("soundoff");
			help = atlas.findRegion("help");
			frame =atlas.findRegion("counterframe");
			star =  atlas.findRegion("star");
			video = atlas.findRegion("video");
			locked = atlas.findRegion("lockedlevel");
			nextLevel =atlas.findRegion("nextLevel");
			previousLevel = atlas.findRegion("previousLevel");
			// Each button gets its own drawable around the shared region, so all of them draw from
			// the one atlas texture.
			playIB = new ImageButton(new TextureRegionDrawable(play));
			pauseIB = new ImageButton(new TextureRegionDrawable(pause));
			replayIB = new ImageButton(new TextureRegionDrawable(replay));
			homeIB = new ImageButton(new TextureRegionDrawable(home));
			quitIB = new ImageButton(new TextureRegionDrawable(quit));
			muteIB = new ImageButton(new TextureRegionDrawable(mute));
			unmuteIB = new ImageButton(new TextureRegionDrawable(unmute));
			soundOnIB = new ImageButton(new TextureRegionDrawable(soundOn));
			soundOffIB = new ImageButton(new TextureRegionDrawable(soundOff));
			helpIB = new ImageButton(new TextureRegionDrawable(help));
			levelButtonIB = new ImageButton(new TextureRegionDrawable(frame));
			starImage = new ImageButton(new TextureRegionDrawable(star));
			videoIB = new ImageButton(new TextureRegionDrawable(video));
			next = new ImageButton(new TextureRegionDrawable(nextLevel));
			previous = new ImageButton(new TextureRegionDrawable(previousLevel));

			// The help icons reuse the same atlas regions as the collectible items. For example,
			// index 2 uses "fastpaddle", the region AssetCollectibleItems.speedup also uses.
			helpButtons[0] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("bullet")));
			helpButtons[1] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("laser")));

			helpButtons[2] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("fastpaddle")));
			helpButtons[3] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("slowpaddle")));
			helpButtons[4] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("fireball1")));
			helpButtons[5] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("multiball")));
			helpButtons[6] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("superball")));
			helpButtons[7] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("magneticpaddle1")));
			helpButtons[8] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("largepaddle")));
			helpButtons[9] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("smallpaddle")));
			helpButtons[10] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("minus5")));
			helpButtons[11] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("plus5")));
			helpButtons[12] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("lives")));
			helpButtons[13] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("livesminus")));
			helpButtons[14] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("clearrow")));
			helpButtons[15] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("down")));
			helpButtons[16] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("levelcomplete")));
			helpButtons[17] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("shield1")));
			// Reuses the "video" region that videoIB also shows.
			helpButtons[18] = new ImageButton(new TextureRegionDrawable(atlas.findRegion("video")));

			helpText[0] ="Bullets - Life lost on contact.";
			helpText[1] = "Lasers - Obtain to start shooting lasers.";
			helpText[2] = "Fast - Speed of the ball increases.";
			helpText[3] = "Slow - Speed of the ball decreases.";
			helpText[4] = "Fire Ball - The ball becomes fireball.";
			helpText[5] = "Multi Ball - Number of ball increases by one.";
			helpText[6] = "Super Ball - The ball becomes superball.";
			helpText[7] = "Magnetic Paddle - The ball sticks to the paddle.";
			helpText[8] = "Expands - The paddle increases in size.";
			helpText[9] = "Shrinks - The paddle decreases in size.";
			helpText[10] = "All times reduce by 5 seconds.";
			helpText[11] = "All times increase by 5 seconds.";
			helpText[12] = "Extra life - Life increases by one.";
			helpText[13] = "Penalty - Life reduces by one.";
			helpText[14] = "Clear Row - One Row is cleared.";
			helpText[15] = "Down - Bricks start falling down.";
			helpText[16] = "Level Complete.";
			helpText[17] = "Shield to protect from shots.";
			helpText[18] = "Watch video to gain a life and support";

		}
	}


	/**
	 * Paddle variants and the ball; the indexed arrays hold numbered regions that are shifted down
	 * by one.
	 */
	public class AssetPaddleBall {

		public final AtlasRegion paddle;

		/**
		 * Uses the "multiball" region, the same one AssetCollectibleItems.multiball uses.
		 */
		public final AtlasRegion multiballpaddle;
		public final AtlasRegion fireballpaddle;
		public final AtlasRegion slowpaddle;
		public final AtlasRegion fastpaddle;
		public final AtlasRegion shooterpaddle[] = new AtlasRegion[3];
		public final AtlasRegion magneticpaddle[] = new AtlasRegion[3];
		public final AtlasRegion ballRegion;

		public AssetPaddleBall(TextureAtlas atlas) {
			paddle = atlas.findRegion("paddle");

			multiballpaddle = atlas.findRegion("multiball");
			fireballpaddle = atlas.findRegion("fireballpaddle");
			slowpaddle = atlas.findRegion("slowpaddle");
			fastpaddle = atlas.findRegion("fastpaddle");



			// The loop runs i from 1 to 3, loading "shooter1".."shooter3" into indices 0..2, so
			// the array length of 3 and the loop bound must change together.
			for (int i = 1; i < 4; i++) {

				shooterpaddle[i - 1] = atlas
						.findRegion("shooter" + i);
			}
			for (int i = 1; i < 4; i++) {

				magneticpaddle[i - 1] = atlas
						.findRegion("magneticpaddle" + i);
			}

			ballRegion = atlas.findRegion("ball");

		}
	}

	/**
	 * The two life-related regions; both names are also used by the help icons at indices 12 and
	 * 13.
	 */
	public class AssetLives {

		public final AtlasRegion lives;


		public final AtlasRegion lifePenalty;


		public AssetLives(TextureAtlas atlas) {
			lives = atlas.findRegion("lives");
			lifePenalty = atlas.findRegion("livesminus");


		}
	}


	/**
	 * Collectible item regions. Several fields share regions with other groups, such as speedup
	 * and speeddown using the fast and slow paddle regions.
	 */
	public class AssetCollectibleItems{

		public final AtlasRegion superball;
		public final AtlasRegion fireballs[] = new AtlasRegion[6];
		public final AtlasRegion multiball;
		public final AtlasRegion star;
		public final AtlasRegion magnet_label;
		public  final AtlasRegion expander;
		public final AtlasRegion shrinker;
		public final AtlasRegion laser;
		public final AtlasRegion label_laser;
		public final AtlasRegion net_label;
		public final AtlasRegion net;
		public final AtlasRegion speedup;
		public final AtlasRegion speeddown;
		public final AtlasRegion plus5;
		public final AtlasRegion minus5;
		public final AtlasRegion destroy;
		public final AtlasRegion clearlevel;
		public final AtlasRegion movedown;
		public final AtlasRegion shields[] = new AtlasRegion[5];
		public final AtlasRegion brickShot;

		public AssetCollectibleItems(TextureAtlas atlas){

			superball = atlas.findRegion("superball");
			multiball = atlas.findRegion("multiball");
			star = atlas.findRegion("star");
			magnet_label =atlas.findRegion("label_magnet");

			expander = atlas.findRegion("largepaddle");
			shrinker = atlas.findRegion("smallpaddle");

			laser = atlas.findRegion("laser");
			label_laser = atlas.findRegion("label_laser");
			// The field names and region names are crossed here: net_label reads "net" and net
			// reads "netPaddle".
			net_label = atlas.findRegion("net");
			net = atlas.findRegion("netPaddle");

			speedup = atlas.findRegion("fastpaddle");
			speeddown = atlas.findRegion("slowpaddle");

			plus5 = atlas.findRegion("plus5");
			minus5 = atlas.findRegion("minus5");

			destroy = atlas.findRegion("clearrow");
			clearlevel = atlas.findRegion("levelcomplete");
			movedown = atlas.findRegion("down");

			brickShot = atlas.findRegion("bullet");

			// Loads "fireball1".."fireball6" into indices 0..5, which fills the six-element array
			// exactly.
			for (int i = 1; i < 7; i++) {
				fireballs[i - 1] = atlas.findRegion("fireball" + i);
			}

			// Only two region names are used. Indices 0 and 1 hold "shield2" and indices 2 to 4
			// hold "shield1", so code that indexes shields gets the same image for neighbouring
			// indices.
			shields[0] =  atlas.findRegion("shield2");
			shields[1] =  atlas.findRegion("shield2");
			shields[2] = atlas.findRegion("shield1");
			shields[3] = atlas.findRegion("shield1");
			shields[4] = atlas.findRegion("shield1");


		}
	}

	/**
	 * Builds a four-frame explosion animation and also exposes the same frames as an indexable
	 * array.
	 */
	public class AssetExplosion {


		public final AtlasRegion explosion1;

		public final AtlasRegion explosion2;

		public final AtlasRegion explosion3;

		public final AtlasRegion explosion4;

		public final Animation animExplosion;

		/**
		 * Holds the same four regions as the animation, in the same order, for callers that pick a
		 * frame by index themselves.
		 */
		public final TextureRegion[] keyFrames = new TextureRegion[4];

		public AssetExplosion(TextureAtlas atlas) {

			explosion1 = atlas.findRegion("explosion1");
			explosion2 = atlas.findRegion("explosion2");
			explosion3 = atlas.findRegion("explosion3");
			explosion4 = atlas.findRegion("explosion4");

			keyFrames[0] = explosion1;
			keyFrames[1] = explosion2;
			keyFrames[2] = explosion3;
			keyFrames[3] = explosion4;

			Array<TextureRegion> frames = new Array<TextureRegion>();

			frames.add(explosion1);
			frames.add(explosion2);
			frames.add(explosion3);
			frames.add(explosion4);

			// Each frame lasts 0.30 seconds, so one pass takes 1.2 seconds. In NORMAL mode,
			// getKeyFrame at state time 0.65 gives index 2 (0.65 / 0.30 rounded down), which is
			// explosion3. Any time past 1.2 seconds stays on explosion4.
			animExplosion = new Animation(0.30f, frames,
					Animation.PlayMode.NORMAL);

		}
	}

	/**
	 * Brick regions. Numbered families are loaded by loops that subtract one from the name's
	 * number to get the array index.
	 */
	public class AssetBricks {



		/**
		 * The array lengths must match the loop bounds in the constructor; a longer array leaves
		 * trailing nulls, and a shorter one throws during construction.
		 */
		public final AtlasRegion b[] = new AtlasRegion[7];
		public final AtlasRegion r[] = new AtlasRegion[7];
		public final AtlasRegion s[] = new AtlasRegion[7];
		public final AtlasRegion up[] = new AtlasRegion[6];
		public final AtlasRegion down[] = new AtlasRegion[6];
		public final AtlasRegion numbers[] = new AtlasRegion[10];
		public final AtlasRegion rainbow[] = new AtlasRegion[7];
		public final AtlasRegion snows[] = new AtlasRegion[8];
		public final AtlasRegion snowb[] = new AtlasRegion[8];
		public final AtlasRegion shooterBrick[] = new AtlasRegion[2];
		public final AtlasRegion electric;
		public final AtlasRegion metal1;
		public final AtlasRegion metal1_big;
		public final AtlasRegion metal2;
		public final AtlasRegion metal2_big;
		public final AtlasRegion lava;
		public final AtlasRegion teleporter;
		public final AtlasRegion mount ;
		public final AtlasRegion tile_bl;
		public final AtlasRegion tile_br;
		public final AtlasRegion tile_h;
		public final AtlasRegion tile_v;
		public final AtlasRegion tile_ul;
		public final AtlasRegion tile_ur;
		public final AtlasRegion tile_vh;
		public final AtlasRegion lockedbrick;
		public final AtlasRegion solid1_big;
		public final AtlasRegion keybrick;
		public final AtlasRegion divider1;
		public final AtlasRegion divider2;
		public final AtlasRegion divider3;
		public final AtlasRegion marker;
		public final AtlasRegion icicle;
		public final AtlasRegion i1;
		public final AtlasRegion ib1;
		public final AtlasRegion i2;
		public final AtlasRegion ib2;
		public final AtlasRegion counterblock;
		public final AtlasRegion counterblock_square;


		public AssetBricks(TextureAtlas atlas) {

			// Loads "b1".."b7" into indices 0..6.
			for (int i = 1; i < 8; i++) {

				b[i - 1] = atlas.findRegion("b" + i);
			}

			for (int i = 1; i < 8; i++) {
				r[i - 1] = atlas.findRegion("r" + i);
			}

			for (int i = 1; i <8; i++) {
				s[i - 1] = atlas.findRegion("s" + i);
			}

			electric =  atlas.findRegion("electric");
			metal1 =  atlas.findRegion("metal1");
			metal1_big =  atlas.findRegion("metal1_big");
			metal2 =  atlas.findRegion("metal2");
			metal2_big=  atlas.findRegion("metal2_big");
			lava =  atlas.findRegion("lava_b_icon");
			teleporter =  atlas.findRegion("teleporter");
			mount =  atlas.findRegion("mount");
			tile_bl =  atlas.findRegion("tile_bl");
			tile_br =  atlas.findRegion("tile_br");
			tile_h =  atlas.findRegion("tile_h");
			tile_v =  atlas.findRegion("tile_v");
			tile_ul =  atlas.findRegion("tile_ul");
			tile_ur =  atlas.findRegion("tile_ur");
			tile_vh =  atlas.findRegion("tile_vh");
			lockedbrick =  atlas.findRegion("lockedbrick");
			solid1_big =  atlas.findRegion("solid1_big");

			keybrick =  atlas.findRegion("keybrick");

			// The divider fields read regions named "o1" to "o3", not regions named after the
			// fields.
			divider1 =  atlas.findRegion("o1");
			divider2 =  atlas.findRegion("o2");
			divider3 =  atlas.findRegion("o3");
			marker =  atlas.findRegion("marker");

			icicle =  atlas.findRegion("icicle");

			i1 =  atlas.findRegion("i1");
			ib1 =  atlas.findRegion("ib1");

			i2 =  atlas.findRegion("i2");
			ib2 =  atlas.findRegion("ib2");

			for (int i = 1; i < 7; i++) {
				up[i - 1] = atlas.findRegion("upb" + i);
			}

			for (int i = 1; i < 7; i++) {
				down[i - 1] = atlas.findRegion("downb" + i);
			}

			// Loads the same "r1".."r7" regions as the r array, so rainbow[i] and r[i] are the
			// same region.
			for (int i = 1; i < 8; i++) {
				rainbow[i - 1] = atlas.findRegion("r" + i);
			}

			// Eight regions each for snows and snowb, with i running from 1 to 8 to fill indices
			// 0..7.
			for (int i = 1; i < 9; i++) {
				snows[i - 1] = atlas.findRegion("snows" + i);
			}

			for (int i = 1; i < 9; i++) {
				snowb[i - 1] = atlas.findRegion("snowb" + i);
			}



			// Here the index equals the digit in the region name, so numbers[d] is the region
			// named "d"; numbers[7], for example, is "7".
			for (int i = 0; i < 10; i++) {
				numbers[i] = atlas.findRegion("" + i);
			}

			counterblock =  atlas.findRegion("counterblock");
			counterblock_square =  atlas.findRegion("counterblock_square");

			shooterBrick[0] = atlas.findRegion("shooterbrick1");
			shooterBrick[1] = atlas.findRegion("shooterbrick2");



		}
	}

	/**
	 * Wraps the single music track that init() loaded.
	 */
	public class AssetMusic {

		public final Music music;
		public AssetMusic(AssetManager am) {


			// The typed get requires the path and class to match the earlier load() call; looping
			// and volume are then set by init().
			music = am.get("music/music.mp3", Music.class);

		}

	}

	/**
	 * Pulls each loaded sound out of the manager. The manager keeps ownership, so these sounds
	 * must not be disposed individually.
	 */
	public  class AssetSounds {

			public final Sound touchPaddleSound;
			public final Sound touchWallSound;
			public final Sound touchBrickSound;
			public final Sound touchHardBrickSound;
			public final Sound lifeLostSound;
			public final Sound gameOverSound;
			public final Sound winnerSound;
			public final Sound lifeBonusSound;
			public final Sound coinBonusSound;
			public final Sound clickSound;
			public final Sound toggleSound;
			public final Sound explosionSound;
			public final Sound levelStart;

		public AssetSounds(AssetManager am){


			// Each path must match the string and extension queued in
			// init() exactly.
			touchPaddleSound = am.get("sound/touchPaddle.ogg");
			touchWallSound = am.get("sound/touchWall.ogg");
			touchBrickSound = am.get("sound/touchBrick.ogg");
			touchHardBrickSound = am.get("sound/touchHardBrick.wav");
			lifeLostSound = am.get("sound/lifeLost.ogg");
			gameOverSound = am.get("sound/gameOverSound.ogg");
			winnerSound = am.get("sound/winnerSound.ogg");
			lifeBonusSound = am.get("sound/getLifeBonus.ogg");
			coinBonusSound = am.get("sound/coin.wav");
			clickSound = am.get("sound/click.ogg");
			toggleSound = am.get("sound/toggle.ogg");
			explosionSound = am.get("sound/explosion.wav");
			levelStart = am.get("sound/levelStart.ogg");
		}
	}

	/**
	 * Creates the only font, directly from a TTF file. It is not managed by the AssetManager, so
	 * Assets.dispose() frees it.
	 */
	public class AssetFonts{

		public BitmapFont font   ;
		/**
		 * Private, but Assets can still call it because the class is nested; no other class can
		 * create one.
		 */
		private AssetFonts(){
			FreeTypeFontGenerator generator =
					new FreeTypeFontGenerator(Gdx.files.internal("skin/mfont.ttf"));
			FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
			// The glyphs are rasterized at 40 pixels, so rendering at another size scales the
			// bitmaps instead of regenerating them.
			parameter.size = 40;
			font = generator.generateFont(parameter);
			// Sets the font's default colour; later setColor calls by callers replace it.
			font.setColor(Color.FOREST);
			// The generator is only needed while generating; the returned font stays usable after
			// it is disposed.
			generator.dispose();
		}

	}

}
