/*
 * Screen with empty lifecycle and drawing hooks; its key handler only blocks the back key and
 * discards lone touch releases.
 */
package com.ixlenor.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.ixlenor.event.KeyEventObject;

public class LogoView extends BaseView
{
	@Override
	public void init()
	{
		
	}
	
	@Override
	public void remove()
	{
		
	}
	
	@Override
	public void paint(Canvas g, Paint p)
	{
		
	}
	
	@Override
	public void key(KeyEventObject e)
	{
		if(e.key_keyCode == KeyEvent.KEYCODE_BACK)	//屏蔽back键
		{
			// Clearing the code in the shared event stops it reading as back afterwards.
			e.key_keyCode = 0;
		}
		else if(!e.point_isKeyDown && !e.point_isKeyMove && e.point_isKeyUp)
		{
			e.reset();
		}
	}

}
