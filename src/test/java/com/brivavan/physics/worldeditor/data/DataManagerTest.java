/*
 * Round-trips a world through DataManager: the example world is saved to a temporary file, read
 * back with createWorldData, and its shapes and bodies are compared field by field. It also checks
 * that saving into a missing folder throws. A stream whose header is not DataManager.MIME must
 * give empty collections rather than an error.
 */
package com.brivavan.physics.worldeditor.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DataManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedWorldReadsBackWithTheSameShapesAndBodies() throws Exception {
		File file = folder.newFile("world.bin");
		WorldDataExample.smallWorld().save(file);

		DataManager read = DataManager.createWorldData(new DataInputStream(new FileInputStream(file)));
		assertEquals(2, read.getShapes().getData().size());
		ShapeData box = read.getShapes().getShapeData(0);
		assertEquals(1, box.type);
		assertArrayEquals(new float[] { -10, -1, 10, -1, 10, 1, -10, 1 }, box.vertices, 0);
		assertEquals(0.8f, box.friction, 0);
		assertEquals(0.6f, read.getShapes().getShapeData(1).restitution, 0);

		assertEquals(2, read.getBodys().getData().size());
		// Bodies are numbered in the order they were added, so the ball, added second, reads back
		// with id 1.
		BodyData ball = read.getBody(1);
		assertEquals(1, ball.id);
		assertEquals("ball", ball.name);
		assertEquals(2, ball.type);
		assertEquals(1.5f, ball.y, 0);
		// The body stores shape indices (here 1), which are resolved through the shape collection.
		assertEquals(0.5f, read.getShapes().getShapeData(ball.shapeIds[0]).radius, 0);
	}

	@Test(expected = FileNotFoundException.class)
	public void aSaveThatCannotWriteTellsTheCaller() throws Exception {
		// FileOutputStream cannot create a file inside a folder that does not exist, so it throws
		// FileNotFoundException, which reaches the caller of save.
		WorldDataExample.smallWorld().save(new File(folder.getRoot(), "no such folder/world.bin"));
	}

	@Test
	public void wrongHeaderLeavesTheCollectionsEmpty() throws Exception {
		File file = folder.newFile("other.bin");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		// The layout is right but the header string is wrong, followed by a stray int.
		out.writeUTF("SomethingElse");
		out.writeInt(1);
		out.close();

		DataManager read = DataManager.createWorldData(new DataInputStream(new FileInputStream(file)));
		assertTrue(read.getShapes().getData().isEmpty());
		assertTrue(read.getBodys().getData().isEmpty());
	}
}
