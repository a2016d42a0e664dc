/*
 * SAX handler that turns each element with an n attribute into an XMLFrame, kept in one map keyed
 * by that name; getXMLFrame returns the map after parsing.
 */
package com.ixlenor.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.HashMap;

/**
 * 帧文件解析：每个带n属性的元素为一帧
 * <f n="帧名" x y w h(切图区域) rx ry(参考点偏移，缺省0) rw rh(参考区域，缺省为w h)/>
 */
public class XMLDecodeHandler extends DefaultHandler {

	// 按帧名存储的帧
	private HashMap<String, XMLFrame> hashFrame = new HashMap<String, XMLFrame>(1);

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attr) {
		String name = attr.getValue("n");
		// Elements without n are skipped, so wrapper elements need no frame attributes.
		if (name == null) {
			return;
		}
		XMLFrame frame = new XMLFrame();
		frame.name = name;
		// x, y, w and h are required. If one is missing, parseInt receives null and throws
		// NumberFormatException, which aborts parsing.
		frame.x = Integer.parseInt(attr.getValue("x"));
		frame.y = Integer.parseInt(attr.getValue("y"));
		frame.w = Integer.parseInt(attr.getValue("w"));
		frame.h = Integer.parseInt(attr.getValue("h"));
		frame.regx = getInt(attr, "rx", 0);
		frame.regy = getInt(attr, "ry", 0);
		frame.regw = getInt(attr, "rw", frame.w);
		frame.regh = getInt(attr, "rh", frame.h);
		// 切图区域，显示区域与之同大小
		frame.clip.set(frame.x, frame.y, frame.x + frame.w, frame.y + frame.h);
		frame.show.set(0, 0, frame.w, frame.h);
		// A repeated name replaces the earlier frame.
		hashFrame.put(name, frame);
	}

	private int getInt(Attributes attr, String key, int def) {
		String value = attr.getValue(key);
		return value == null ? def : Integer.parseInt(value);
	}

	/**
	 * 获取解析出的帧，键为帧名
	 */
	public HashMap<String, XMLFrame> getXMLFrame() {
		return hashFrame;
	}
}
