package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.math.k;

public class TouchReader {

	private boolean firstPointerDown;
	private boolean secondPointerDown;
	
	private k touchPosition = new k();
	
	private boolean hasExactlyOneTouch() {
		return (firstPointerDown && !secondPointerDown) ||
				(!firstPointerDown && secondPointerDown);
	}
	
	private k unproject(com.badlogic.gdx.graphics.j camera) {
		return camera.a(touchPosition);
	}

	public k updateTouch(com.badlogic.gdx.graphics.j camera) {	
		 touchPosition.a = 0;
		 touchPosition.b = 0;
		 
	     for (int i = 0; i < 2; ++i) {
	    	 switch (i) {
	    	 case 0:
	    		 if (com.badlogic.gdx.f.d.c(i)) {
	    			 touchPosition.a = com.badlogic.gdx.f.d.a(i);
	    			 touchPosition.b = com.badlogic.gdx.f.d.b(i);
	    			 firstPointerDown = true;
	    		 } else {
	    			 firstPointerDown = false;
	    		 }
	    		 break;
	    	case 1:
	    		if (com.badlogic.gdx.f.d.c(i)) {
	    			touchPosition.a = com.badlogic.gdx.f.d.a(i);
	    			touchPosition.b = com.badlogic.gdx.f.d.b(i);
	    			secondPointerDown = true;
	    		} else {
	    			secondPointerDown = false;
	    		}
	    		break;		    		
	    	 }		     
	     }
	     
	     if (hasExactlyOneTouch()) {
	    	 return unproject(camera);
	     } else {
	    	 return null;
	     }
	}
}
