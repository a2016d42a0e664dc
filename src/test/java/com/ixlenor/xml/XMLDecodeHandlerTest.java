/*
 * Parses a frame asset with XMLDecodeHandler through a SAX reader and checks one frame's clip,
 * show and registration fields. It then groups the frames into actions with XMLUtils.formatXML and
 * checks their frame counts and order.
 */
package com.ixlenor.xml;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class XMLDecodeHandlerTest {

	@Test
	public void aFrameFileBecomesFramesAndTheirActions() throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		XMLDecodeHandler handler = new XMLDecodeHandler();
		reader.setContentHandler(handler);
		// Read from the application's assets through Robolectric's runtime environment.
		reader.parse(new InputSource(RuntimeEnvironment.getApplication().getAssets().open("xml/west_0_0.xml")));
		HashMap<String, XMLFrame> frames = handler.getXMLFrame();

		XMLFrame go1 = frames.get("Go_1");
		assertEquals(new Rect(48, 0, 96, 60), go1.clip);
		assertEquals(new Rect(0, 0, 48, 60), go1.show);
		assertEquals(0, go1.regx);
		assertEquals(48, go1.regw);

		// Actions are keyed by frame names without their trailing number, so Go_1 belongs to Go_;
		// vecLen counts an action's frames.
		HashMap<String, XMLAction> actions = XMLUtils.formatXML(frames);
		assertEquals(6, actions.get("Go_").vecLen);
		assertEquals(8, actions.get("Attack_").vecLen);
		// Index 0 of an action holds the frame numbered 0.
		assertEquals(frames.get("Attack_0"), actions.get("Attack_").vecAction.get(0));
	}
}
