/*
 * Immutable pair of the property to sort by and its Direction, both fixed in the constructor.
 */
package com.norvilix.platform.model;

//정렬할 필드와 정렬방향
public class Sort {

    private final String property;  //정렬할 필드
    private final Direction direction;

    public Sort(String property, Direction direction) {
        this.property = property;
        this.direction = direction;
    }

    public String getProperty() {
        return property;
    }

    public Direction getDirection() {
        return direction;
    }
}
