/*
 * A singly linked chain kept in add order; add walks to the end, and remove unlinks the first
 * match without clearing the removed role's next.
 */
package com.brivavan.engine.map.sprite;

/**
 * The map's roles, chained through Role.next from start.
 */
public class RoleList {
	public Role start;

	public void add(Role r) {
		// Clearing next cuts off whatever followed r, so a role must not be added while it is
		// still in a chain.
		r.next = null;
		if (start == null) {
			start = r;
			return;
		}
		Role last = start;
		while (last.next != null) {
			last = last.next;
		}
		last.next = r;
	}

	public void remove(Role r) {
		if (start == r) {
			start = r.next;
			return;
		}
		for (Role prev = start; prev != null; prev = prev.next) {
			if (prev.next == r) {
				prev.next = r.next;
				return;
			}
		}
	}

	public void clear() {
		start = null;
	}
}
