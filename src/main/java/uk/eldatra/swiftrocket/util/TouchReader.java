/*
 * Reads the first two touch pointers on each call and returns the touch in camera coordinates only
 * when exactly one of them is down, otherwise null. Coordinates are reset to zero first, so no
 * earlier position carries over.
 */
package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class TouchReader {

	private boolean firstPointerDown;
	private boolean secondPointerDown;
	
	private Vector3 touchPosition = new Vector3();
	
	private boolean hasExactlyOneTouch() {
		return (firstPointerDown && !secondPointerDown) ||
				(!firstPointerDown && secondPointerDown);
	}
	
	private Vector3 unproject(OrthographicCamera camera) {
		return camera.unproject(touchPosition);
	}

	public Vector3 updateTouch(OrthographicCamera camera) {	
		 touchPosition.x = 0;
		 touchPosition.y = 0;
		 
	     for (int i = 0; i < 2; ++i) {
	    	 switch (i) {
	    	 case 0:
	    		 if (Gdx.input.isTouched(i)) {
	    			 touchPosition.x = Gdx.input.getX(i);
	    			 touchPosition.y = Gdx.input.getY(i);
	    			 firstPointerDown = true;
	    		 } else {
	    			 firstPointerDown = false;
	    		 }
	    		 break;
	    	case 1:
	    		if (Gdx.input.isTouched(i)) {
	    			// When both pointers are down, pointer 1 overwrites pointer 0's coordinates,
	    			// but the result is then null anyway.
	    			touchPosition.x = Gdx.input.getX(i);
	    			touchPosition.y = Gdx.input.getY(i);
	    			secondPointerDown = true;
	    		} else {
	    			secondPointerDown = false;
	    		}
	    		break;		    		
	    	 }		     
	     }
	     
	     if (hasExactlyOneTouch()) {
	    	 // Camera.unproject converts touchPosition in place and returns it, so callers always
	    	 // get this same vector, and the next call overwrites it.
	    	 return unproject(camera);
	     } else {
	    	 return null;
	     }
	}
}
