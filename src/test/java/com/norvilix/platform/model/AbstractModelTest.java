/*
 * Checks AbstractModel equality for a model whose id is still null: it equals itself and no other
 * unsaved instance, so ArrayList.remove, which uses equals, removes exactly that instance.
 */
package com.norvilix.platform.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AbstractModelTest {

	/**
	 * Minimal model whose id is an Integer.
	 */
	static class Member extends AbstractModel<Integer> {
		Integer id;

		public Integer getId() { return id; }
		public void setId(Integer id) { this.id = id; }
	}

	@Test
	public void unsavedModelEqualsOnlyItself() {
		Member unsaved = new Member();
		assertTrue(unsaved.equals(unsaved));
		assertFalse(unsaved.equals(new Member()));

		List<Member> members = new ArrayList<Member>();
		members.add(unsaved);
		assertTrue(members.remove(unsaved));
		assertEquals(0, members.size());
	}
}
