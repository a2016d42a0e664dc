package com.ixlenor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixlenor.view.MainControl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能：图片加载工具类
 */
public class ImageUtils {

	public final static int IMG_TYPE_NONE = 0;
	public final static int IMG_TYPE_HORIZONTAL = 4;
	public final static int IMG_TYPE_VERTICAL = 5;

	/**
	 * 读取类型为 int 的数
	 * @param is
	 * @return
	 */
    private static int read(InputStream is) {
        // Reads four bytes as a big-endian int. Each byte is masked to its own position. Example:
        // bytes 00 00 01 00 give 256. On IOException the bytes added so far are returned.
        int n = 0;
        try {
            n = (is.read() << 24) & 0xFF000000;
            n += (is.read() << 16) & 0xFF0000;
            n += (is.read() << 8) & 0xFF00;
            n += (is.read() << 0) & 0xFF;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return n;
    }

	/**
	 * 加载bmp,jpg,gif等类型的图片
	 * @param String 图片资源路径
	 * @return Bitmap 图片
	 */
	public static Bitmap createImage(String path) { // 获取图片
		// Returns null when the asset cannot be opened; the IOException is only printed.
		Bitmap bitmap = null;
		try {
			InputStream is = MainControl.mContext.getAssets().open(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;		/* 不进行图片抖动处理 */
			options.inPurgeable = true;     /* 设置图片可以被回收 */
			// Decoder scratch buffer of 15 * 1024 = 15360 bytes.
			options.inTempStorage = new byte[15 * 1024]; 

			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	
	/**
	 * 加载bmp,jpg,gif等类型的图片
	 * @param int 图片资源ID
	 * @return Bitmap 图片
	 */
	public static Bitmap createImage(int resId) { // 获取图片
		// Any exception from opening or decoding reaches the caller; a failed close is only printed.
		InputStream is = MainControl.mRes.openRawResource(resId);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;		/* 不进行图片抖动处理 */
		options.inPurgeable = true;     /* 设置图片可以被回收 */
		options.inTempStorage = new byte[15 * 1024]; 
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 加载bmp,jpg,gif等类型的图片
	 * @param int 图片资源ID
	 * @return Bitmap 图片
	 */
	public static Bitmap loadBitmap(int resId) {
		Bitmap bitmap = null;
		try {
			InputStream is = MainControl.mRes.openRawResource(resId);
			// Resource layout: a 4-byte big-endian length, then that many bytes of image data
			// without its first 16 header bytes. Example: a length of 1000 gives a 1016-byte
			// buffer.
			int size = read(is);
			int totalSize = size + 16;
			byte[] data = new byte[totalSize];
			// 资源文件去掉了PNG文件头，这里补回前16个字节
			byte[] HEAD = { (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0x00, 0x00, 0x00, 0x0D, 0x49, 0x48, 0x44, 0x52 };
			// HEAD fills data[0] to data[15]; the stream fills the rest.
			for (int i = 0; i < HEAD.length; i++) {
				data[i] = HEAD[i];
			}
			new DataInputStream(is).readFully(data, HEAD.length, totalSize - HEAD.length);
			is.close();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = false;		/* 不进行图片抖动处理 */
			opts.inPurgeable = true;     /* 设置图片可以被回收 */
			opts.inTempStorage = new byte[12 * 1024];
			// BitmapFactory returns null when the bytes cannot be decoded.
			bitmap = BitmapFactory.decodeByteArray(data, 0, totalSize, opts);
			data = null;
			HEAD = null;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
	/**
	 * 加载bmp,jpg,gif等类型的图片
	 * @param String 图片资源路径
	 * @return Bitmap 图片
	 */
	public static Bitmap loadBitmap(String filename) {
		// Same layout as loadBitmap(int), read from assets instead of raw resources.
		Bitmap bitmap = null;
		try {
			InputStream is = MainControl.mContext.getAssets().open(filename);
			int size = read(is);
			int totalSize = size + 16;
			byte[] data = new byte[totalSize];
			// 资源文件去掉了PNG文件头，这里补回前16个字节
			byte[] HEAD = { (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0x00, 0x00, 0x00, 0x0D, 0x49, 0x48, 0x44, 0x52 };
			for (int i = 0; i < HEAD.length; i++) {
				data[i] = HEAD[i];
			}
			new DataInputStream(is).readFully(data, HEAD.length, totalSize - HEAD.length);
			is.close();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = false;		/* 不进行图片抖动处理 */
			opts.inPurgeable = true;     /* 设置图片可以被回收 */
			opts.inTempStorage = new byte[12 * 1024];
			bitmap = BitmapFactory.decodeByteArray(data, 0, totalSize, opts);
			data = null;
			HEAD = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 切图
	 * 参　数： g 画布  p 画笔  sourceImage 源图片  x 待切图起始X坐标  y 待切图起始Y坐标 width 待切图宽度 height 待切图高度  x_dest 切图后绘制目标起始X坐标 y_dest 切图后绘制目标起始Y坐标  anchor 切图类型
	 */
	public static void clipImage(Canvas g, Paint p, Bitmap sourceImage, int x,
			int y, int width, int height, int x_dest, int y_dest, int anchor) {
		// save and restore limit the clipRect to this call, so later drawing is not clipped.
		g.save();

		// Only IMG_TYPE_NONE draws; any other anchor draws nothing.
		switch (anchor) {
		case IMG_TYPE_NONE:
			g.clipRect(x_dest, y_dest, x_dest + width, y_dest + height);
			// Drawing the whole sheet at (x_dest - x, y_dest - y) puts its point (x, y) at
			// (x_dest, y_dest). The clip keeps only width by height. Example: x=64, x_dest=10
			// draws the sheet at -54.
			g.drawBitmap(sourceImage, x_dest - x, y_dest - y, p);
			break;
		}
		g.restore();
	}
}
