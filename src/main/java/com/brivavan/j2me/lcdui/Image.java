/*
 * Wraps a texture loaded through TextureManager with the region to draw and a display width and
 * height that can differ from the region's size. Loaders strip a leading slash from the path. They
 * then crop to a size from the ImageRegion table when the path ends with a listed entry, or else
 * use the whole texture. Sub-images share their parent's texture and their recycle does nothing,
 * while a loaded image unloads its path the first time recycle is called.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.TextureManager;

import java.io.IOException;

public class Image {
	public Texture texture;
	public TextureRegion region;
	private int width, height;// 图片实际缩放后的宽高
	/**
	 * Cleared after unloading and for sub-images, so each Image unloads its path at most once.
	 */
	private boolean needRecycle = true;
	public String path;
	
	private Image(Texture texture, TextureRegion region,String path) {
		this.texture = texture;
		this.region = region;
		this.path = path;
		width = region.getRegionWidth();
		height = region.getRegionHeight();
	}

	public void recycle() {
		if (needRecycle) {
			TextureManager.unloadTexture(path);
			needRecycle = false;
		}
	}

	public boolean needRecycle() {
		return needRecycle;
	}
	

	public static Image createImage(String path) throws IOException {
		// Turns a slash-prefixed resource path into a relative one before loading and before the
		// suffix lookup in getRect.
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		TextureRegion region = null;
		Texture texture = TextureManager.loadTexture(path);
		int r[] = getRect(path);
		if (r == null) {
			region = new TextureRegion(texture);		
		} else {
			// Crops from the texture's top-left corner, so a table entry of 100 by 50 draws only
			// that 100 by 50 corner.
			region = new TextureRegion(texture, 0, 0, r[0], r[1]);			
		}
		return new Image(texture, region,path);
	}
	
	public static Image createImage(String path,int w,int h) throws IOException {
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		TextureRegion region = null;
		Texture texture = TextureManager.loadTexture(path);
		int r[] = getRect(path);
		if (r == null) {
			region = new TextureRegion(texture);		
		} else {
			region = new TextureRegion(texture, 0, 0, r[0], r[1]);			
		}
		// The display size becomes w by h whatever the region size, so drawing stretches the
		// region.
		return new Image(texture, region,path).setScaleTo(w, h);
	}
	
	public static Image createImageRegion(String path,int w,int h) throws IOException {
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		Texture texture = TextureManager.loadTexture(path);		
		// Here w and h crop the region rather than scale it, and the display size equals w by h
		// through the constructor.
		return new Image(texture, new TextureRegion(texture, 0, 0, w, h),path);
	}
	
	private static int[] getRect(String path) throws IOException
	{
		// The first entry that is a suffix of the path wins, and null is returned when none match.
		for (int i = 0; i < ImageRegion.paths.length; i++) {
			if(path.endsWith(ImageRegion.paths[i]))
				return new int[]{ImageRegion.widths[i],ImageRegion.heights[i]};
		}
		return null;
	}

	public static Image createImage(Image image, int x, int y, int w, int h,
			int trans) {
		TextureRegion region = new TextureRegion(image.texture, x, y, w, h);
		Image img = new Image(image.texture, region,image.path);
		// The parent owns the shared texture, so recycling this sub-image leaves it loaded.
		img.needRecycle = false;
		return img;
	}

	public void setScale(float sx, float sy) {
		// Scales from the region size and truncates, so a 25-pixel region at 0.5 gives 12.
		width = (int) (region.getRegionWidth() * sx);
		height = (int) (region.getRegionHeight() * sy);

	}

	public Image setScaleTo(int width,int height){
		this.width = width;
		this.height = height;	
		return this;
	}
	
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
