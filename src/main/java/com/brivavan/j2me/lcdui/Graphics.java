/*
 * Extends PolygonSpriteBatch so sprites, text and shapes share one batch. begin loads the camera's
 * projection, draws queue until end, and end also switches off any clip. Images and text use the
 * batch tint. Shapes stretch a shared white pixel tinted with the shape colour, which is swapped
 * in only for that draw. The region overrides flip regions around each call so y-up regions appear
 * upright, then flip them back so shared regions are unchanged.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/**
 * A J2ME-style drawing surface over a libGDX batch, in y-down coordinates of its camera: the
 * batch calls (begin, end, blending, colour, region drawing) plus J2ME helpers (anchors, clip,
 * translate, rectangles, arcs, lines, images and text). The batch colour (setColor) tints images
 * and text; shapes are filled in their own ARGB colour (setColor2D).
 */
public class Graphics extends PolygonSpriteBatch {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	/**
	 * One 1×1 white texture for every surface, made on first use and stretched by every shape.
	 */
	private static TextureRegion white;

	/** The camera this surface draws through, for clipping. */
	public Camera camera;
	private Font font;
	private float translateX, translateY;
	private final Matrix4 transform = new Matrix4();
	private final GlyphLayout layout = new GlyphLayout();
	private final Rectangle scissor = new Rectangle();
	private final Rectangle clip = new Rectangle();
	private final Color shapeColor = new Color(Color.WHITE);

	public Graphics(Camera camera) {
		this.camera = camera;
	}

	private static TextureRegion white() {
		if (white == null) {
			Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			p.setColor(Color.WHITE);
			p.fill();
			white = new TextureRegion(new Texture(p));
			// The texture holds its own copy of the pixels, so the pixmap can be disposed.
			p.dispose();
		}
		return white;
	}

	@Override
	public void begin() {
		if (camera != null) {
			// Read on every begin, so camera moves made between frames apply to the next frame's
			// drawing.
			setProjectionMatrix(camera.combined);
		}
		super.begin();
	}

	@Override
	public void end() {
		super.end();
		// Any scissor from setClip ends with the batch.
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
	}

	/** Sets the colour of shapes from an ARGB int, for example 0x88FF0000 for half-clear red. */
	public void setColor2D(int argb) {
		Color.argb8888ToColor(shapeColor, argb);
	}

	/** A white pixel stretched over a quad, in the shape colour. */
	private void fill(float x, float y, float originX, float originY, float width, float height, float rotation) {
		// Saved and restored so shape drawing leaves the tint of images and text untouched.
		// super.draw skips the override's flip and its negation of the angle.
		float tint = getPackedColor();
		setPackedColor(shapeColor.toFloatBits());
		super.draw(white(), x, y, originX, originY, width, height, 1, 1, rotation);
		setPackedColor(tint);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	public void translate(float x, float y) {
		translateX += x;
		translateY += y;
		// Offsets add up across calls and are never reset here. The matrix is rebuilt from the
		// totals, and changing it mid-batch flushes the queued draws.
		setTransformMatrix(transform.setToTranslation(translateX, translateY, 0));
	}

	/**
	 * Limits drawing to a rectangle; the whole screen (or more) lifts the limit. end() lifts it
	 * too.
	 */
	public void setClip(int x, int y, int width, int height) {
		// Queued draws are sent first so they use the old clip, not the new one.
		flush();
		clip.set(x, y, width, height);
		// Converts the rectangle to screen pixels through the camera and the current translation.
		ScissorStack.calculateScissors(camera, getTransformMatrix(), clip, scissor);
		// With a y-down camera the height comes out negative. Moving y to the other edge and
		// negating the height gives glScissor the positive rectangle it needs.
		if (scissor.height < 0) {
			scissor.y += scissor.height;
			scissor.height = -scissor.height;
		}
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor((int) scissor.x, (int) scissor.y, (int) scissor.width, (int) scissor.height);
	}

	public void fillRect(float x, float y, float width, float height) {
		fill(x, y, 0, 0, width, height, 0);
	}

	/**
	 * Fills a J2ME arc: the part of the ellipse inside (x, y, width, height) from startAngle over
	 * arcAngle degrees, counter-clockwise from three o'clock as the screen shows it.
	 */
	public void fillArc(float x, float y, float width, float height, int startAngle, int arcAngle) {
		// About one triangle per 6 degrees, at least 3: arcAngle 90 gives 15 triangles, 17
		// vertices and 45 indices. A negative arcAngle sweeps the other way with the same number
		// of steps.
		int steps = Math.max(3, Math.abs(arcAngle) / 6);
		float cx = x + width / 2, cy = y + height / 2, rx = width / 2, ry = height / 2;
		TextureRegion w = white();
		float color = shapeColor.toFloatBits();
		// Every vertex samples the middle of the white pixel, so the fan is a flat fill in the
		// shape colour.
		float u = (w.getU() + w.getU2()) / 2, v = (w.getV() + w.getV2()) / 2;
		// Five floats per vertex: x, y, packed colour, u and v. Vertex 0 is the centre, and
		// vertices 1 to steps + 1 lie on the edge.
		float[] vertices = new float[(steps + 2) * 5];
		short[] triangles = new short[steps * 3];
		vertices[0] = cx;
		vertices[1] = cy;
		for (int i = 0; i <= steps; i++) {
			float a = (startAngle + arcAngle * i / (float) steps) * MathUtils.degreesToRadians;
			int o = (i + 1) * 5;
			vertices[o] = cx + rx * MathUtils.cos(a);
			// Subtracting the sine maps the y-up angle onto the y-down screen, so positive angles
			// turn counter-clockwise as seen.
			vertices[o + 1] = cy - ry * MathUtils.sin(a);
		}
		for (int i = 0; i < steps + 2; i++) {
			vertices[i * 5 + 2] = color;
			vertices[i * 5 + 3] = u;
			vertices[i * 5 + 4] = v;
		}
		for (int i = 0; i < steps; i++) {
			// A fan: each triangle joins the centre to two neighbouring edge points.
			triangles[i * 3] = 0;
			triangles[i * 3 + 1] = (short) (i + 1);
			triangles[i * 3 + 2] = (short) (i + 2);
		}
		draw(w.getTexture(), vertices, 0, vertices.length, triangles, 0, triangles.length);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		float dx = x2 - x1, dy = y2 - y1;
		// A one-pixel-thick quad as long as the segment, turned about its left middle so the line
		// runs through both points. (0, 0) to (10, 10) gives a length of about 14.14 at 45
		// degrees. That angle runs from +x toward +y, the same way fill's unnegated rotation turns
		// in the y-down space.
		fill(x1, y1 - 0.5f, 0, 0.5f, (float) Math.sqrt(dx * dx + dy * dy), 1,
				MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
	}

	/** Left and top of a box of the given size placed at (x, y) by a J2ME anchor. */
	private static float anchorX(float x, float width, int anchor) {
		// HCENTER takes precedence over RIGHT, and VCENTER over BOTTOM; LEFT, TOP or 0 leave the
		// point as the corner.
		return (anchor & HCENTER) != 0 ? x - width / 2 : (anchor & RIGHT) != 0 ? x - width : x;
	}

	private static float anchorY(float y, float height, int anchor) {
		return (anchor & VCENTER) != 0 ? y - height / 2 : (anchor & BOTTOM) != 0 ? y - height : y;
	}

	public void drawImage(Image img, float x, float y, int anchor) {
		// Drawn at the image's own size through the flipping overload.
		draw(img.region, anchorX(x, img.getWidth(), anchor), anchorY(y, img.getHeight(), anchor), img.getWidth(),
				img.getHeight());
	}

	/** Draws text in the current font and colour, placed by a J2ME anchor. */
	public void drawString(String s, float x, float y, int anchor) {
		BitmapFont f = font.getBitmapFont();
		// The font takes the batch colour, so text follows setColor as images do.
		f.setColor(getColor());
		layout.setText(f, s);
		// The laid-out width and height are anchored first, then the font's offset is added.
		f.draw(this, layout, anchorX(x, layout.width, anchor) + font.offsetX,
				anchorY(y, layout.height, anchor) + font.offsetY);
	}

	/* Regions are stored y-up; drawn upright in this y-down space they are flipped for the call. */

	@Override
	public void draw(TextureRegion region, float x, float y) {
		// Drawn at the region's pixel size.
		draw(region, x, y, region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public void draw(TextureRegion region, float x, float y, float width, float height) {
		// Flipped for the call and back after it, so the shared region is left as it was. Without
		// the second flip it would turn over on every other draw.
		region.flip(false, true);
		super.draw(region, x, y, width, height);
		region.flip(false, true);
	}

	/**
	 * Draws a region from its top-left corner, scaled and turned about the origin (relative to that
	 * corner); rotation turns counter-clockwise as the screen shows it, as in libGDX.
	 */
	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		region.flip(false, true);
		// Negated because a positive libGDX angle turns clockwise on screen in this y-down space.
		super.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, -rotation);
		region.flip(false, true);
	}
}
