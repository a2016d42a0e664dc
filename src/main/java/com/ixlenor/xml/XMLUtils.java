/*
 * Groups a flat map of named frames into actions. Frames are keyed by action name plus a 0-based
 * index, and each action collects its consecutive frames in index order. The nine anchor constants
 * are the fx values that XMLFrame's anchored draw and offset methods accept.
 */
package com.ixlenor.xml;

import com.ixlenor.data.RoleData;

import java.util.HashMap;
import java.util.Vector;

public class XMLUtils {

	public static final int LEFT_TOP = 1; // 顶左
	public static final int LEFT_CENTER = 2; // 中左
	public static final int LEFT_BOTTOM = 3; // 底左
	public static final int RIGHT_TOP = 4; // 顶右
	public static final int RIGHT_CENTER = 5; // 中右
	public static final int RIGHT_BOTTOM = 6; // 底右
	public static final int CENTER_TOP = 7; // 中上
	public static final int CENTER_CENTER = 8; // 中中
	public static final int CENTER_BOTTOM = 9; // 中下

	/**
	 * Every given name gets an entry, even one whose action has no frames.
	 */
	public static HashMap<String, XMLAction> formatXML(
			HashMap<String, XMLFrame> imginfo, String[] actionNames) {
		HashMap<String, XMLAction> element = new HashMap<String, XMLAction>(1);
		for (int i = 0; i < actionNames.length; i++) {
			element.put(actionNames[i], getRoleAction(imginfo, actionNames[i]));
		}

		return element;
	}

	public static HashMap<String, XMLAction> formatXML(
			HashMap<String, XMLFrame> imginfo) {
		HashMap<String, XMLAction> element = new HashMap<String, XMLAction>(1);
		// Without a name list, the actions are the RoleData.Action_Type entries whose frame 0
		// exists.
		String[] actionNames = getActionNames(imginfo);
		for (int i = 0; i < actionNames.length; i++) {
			element.put(actionNames[i], getRoleAction(imginfo, actionNames[i]));
		}
		return element;
	}

	private static XMLAction getRoleAction(HashMap<String, XMLFrame> imginfo,
			String actionName) {
		XMLAction action = new XMLAction();
		int j = 0;
		String key = null;
		// The loop stops at the first missing index. Given walk0, walk1 and walk3, the action walk
		// gets two frames, and a name with no frame 0 gives an empty action.
		while (true) {
			key = actionName + j;
			if (imginfo.containsKey(key)) {
				action.addXMLFrame(imginfo.get(key));
			} else {
				break;
			}
			j++;
		}
		return action;
	}

	/** 获得xml中包含的动作名称 */
	private static String[] getActionNames(HashMap<String, XMLFrame> imginfo) {
		String key = null;
		Vector<String> vec = new Vector<String>(1, 1);
		for (int i = 0; i < RoleData.Action_Type.length; i++) {
			// Adding the int 0 to the name builds the key of the action's first frame, such as
			// walk0.
			key = RoleData.Action_Type[i] + 0;
			if (imginfo.containsKey(key)) {
				vec.addElement(RoleData.Action_Type[i]);
			}
		}
		return vec.toArray(new String[0]);
	}
}
