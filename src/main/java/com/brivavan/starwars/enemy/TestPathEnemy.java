/*
 * Declares a Role subclass that adds no fields or behavior.
 */
package com.brivavan.starwars.enemy;

import com.brivavan.engine.map.sprite.Role;

public class TestPathEnemy extends Role {

}
