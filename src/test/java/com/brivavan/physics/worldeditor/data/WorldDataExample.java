/*
 * Builds a small world in memory with two shapes and two bodies, used by DataManagerTest and as a
 * runnable example that saves the world, reads the file back and prints each body. A world is only
 * built by createWorldData from a stream. So an empty one is made by reading a header with no
 * entries, and the shapes and bodies are then added directly. Shape indices follow the order of
 * the addShapeData calls.
 */
package com.brivavan.physics.worldeditor.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Example: writes a small world (a ground box and a ball resting on it) with DataManager.save and
 * reads it back with DataManager.createWorldData. Run with
 * mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.brivavan.physics.worldeditor.data.WorldDataExample -Dexec.args=world.bin
 */
public class WorldDataExample {

	/** A world with no shapes and no bodies, to fill. */
	static DataManager emptyWorld() throws IOException {
		// The stream holds the header string followed by two zero ints, which createWorldData
		// reads as a world with no shapes and no bodies.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(DataManager.MIME);
		out.writeInt(0);
		out.writeInt(0);
		return DataManager.createWorldData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	static DataManager smallWorld() throws IOException {
		DataManager world = emptyWorld();
		ShapeData box = new ShapeData();
		box.type = 1; // polygon
		// A 20 by 2 box centred on the origin, with its top edge at y 1.
		box.vertices = new float[] { -10, -1, 10, -1, 10, 1, -10, 1 };
		box.friction = 0.8f;
		ShapeData ball = new ShapeData();
		ball.type = 0; // circle
		ball.radius = 0.5f;
		ball.density = 1;
		ball.restitution = 0.6f;
		world.getShapes().addShapeData(box);
		world.getShapes().addShapeData(ball);

		BodyData ground = new BodyData(world);
		ground.name = "ground";
		// Refers to the box by its index 0 in the shape collection.
		ground.shapeIds = new int[] { 0 };
		BodyData falling = new BodyData(world);
		falling.name = "ball";
		falling.type = 2; // dynamic
		// The box top at 1 plus the ball's radius of 0.5 puts the ball's centre at 1.5, resting on
		// the ground.
		falling.y = 1.5f;
		falling.shapeIds = new int[] { 1 };
		world.getBodys().addBodyData(ground);
		world.getBodys().addBodyData(falling);
		return world;
	}

	public static void main(String[] args) throws Exception {
		// Writes to the first argument, or to world.bin in the working directory when no argument
		// is given.
		File file = new File(args.length > 0 ? args[0] : "world.bin");
		smallWorld().save(file);
		DataManager read = DataManager.createWorldData(new DataInputStream(new FileInputStream(file)));
		for (BodyData body : read.getBodys().getData()) {
			// Reports only the first shape of each body.
			System.out.println("body " + body.id + " " + body.name + " at " + body.x + "," + body.y + " shape radius "
					+ read.getShapes().getShapeData(body.shapeIds[0]).radius);
		}
	}
}
