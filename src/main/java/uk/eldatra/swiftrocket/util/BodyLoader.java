package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Loads the rigid bodies of a Physics Body Editor JSON file and builds their fixtures.
 * Coordinates in the file are normalized to the image width; the scale turns them into metres.
 *
 */
public class BodyLoader {

	/**
	 * Keyed by the body's "name"; a later body with the same name replaces an earlier one.
	 */
	private final ObjectMap<String, JsonValue> rigidBodies = new ObjectMap<String, JsonValue>();
	/**
	 * Shared result of getOrigin, overwritten by every call, so no vector is allocated per lookup.
	 */
	private final Vector2 origin = new Vector2();
	/**
	 * Reused for each circle's position instead of allocating one per circle.
	 */
	private final Vector2 center = new Vector2();

	public BodyLoader(FileHandle json) {
		JsonValue root = new JsonReader().parse(json);
		// A file without "rigidBodies" loads no bodies; every later lookup then throws from find.
		for (JsonValue rigidBody = firstChild(root, "rigidBodies"); rigidBody != null; rigidBody = rigidBody.next) {
			rigidBodies.put(rigidBody.getString("name"), rigidBody);
		}
	}

	// Attaches one fixture per polygon and circle of the named body, with the body's origin at the body position.
	public void attachFixtures(Body body, String name, FixtureDef fd, float scale, Object userData) {
		JsonValue rigidBody = find(name);
		// Each getOrigin call overwrites the shared vector, so both components are copied out
		// before the loops.
		float originX = getOrigin(name, scale).x;
		float originY = getOrigin(name, scale).y;

		for (JsonValue polygon = firstChild(rigidBody, "polygons"); polygon != null; polygon = polygon.next) {
			// Two floats per point. For example, a polygon of 4 points gives 8 floats.
			float[] vertices = new float[polygon.size * 2];
			int i = 0;
			for (JsonValue point = polygon.child; point != null; point = point.next) {
				// Scale first, then shift by the origin. For example, x 0.5, scale 10 and origin x
				// 5 give vertex x 0.
				vertices[i++] = point.getFloat("x") * scale - originX;
				vertices[i++] = point.getFloat("y") * scale - originY;
			}
			PolygonShape shape = new PolygonShape();
			shape.set(vertices);
			attach(body, fd, shape, userData);
		}

		for (JsonValue circle = firstChild(rigidBody, "circles"); circle != null; circle = circle.next) {
			CircleShape shape = new CircleShape();
			shape.setPosition(center.set(circle.getFloat("cx") * scale - originX, circle.getFloat("cy") * scale - originY));
			// The radius is only scaled; the origin shift applies to positions, not sizes.
			shape.setRadius(circle.getFloat("r") * scale);
			attach(body, fd, shape, userData);
		}
	}

	// Returns the origin of the named body times the scale; the vector is shared, so callers copy it.
	public Vector2 getOrigin(String name, float scale) {
		// A body without "origin" gives null here, and the next line then fails.
		JsonValue bodyOrigin = find(name).get("origin");
		return origin.set(bodyOrigin.getFloat("x") * scale, bodyOrigin.getFloat("y") * scale);
	}

	/**
	 * Box2D copies the shape into the fixture, so the shape can be disposed right after
	 * createFixture. fd.shape is left pointing at the disposed shape.
	 */
	private void attach(Body body, FixtureDef fd, Shape shape, Object userData) {
		fd.shape = shape;
		body.createFixture(fd).setUserData(userData);
		shape.dispose();
	}

	private JsonValue find(String name) {
		JsonValue rigidBody = rigidBodies.get(name);
		if (rigidBody == null) {
			// Fails fast on an unknown name rather than with a null deeper in the loops.
			throw new IllegalArgumentException("No rigid body named " + name);
		}
		return rigidBody;
	}

	private static JsonValue firstChild(JsonValue parent, String name) {
		JsonValue list = parent.get(name);
		return list == null ? null : list.child;
	}
}
