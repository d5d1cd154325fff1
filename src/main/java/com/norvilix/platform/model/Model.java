package com.norvilix.platform.model;

/**
 * ID 값을 갖고 있는 엔터티나 뷰 객체가 구현하는 인터페이스.
 * 대부분의 엔터티, 뷰 객체는 ID 값을 가지고 있다.
 * 이 인터페이스는 이러한 엔터티, 뷰 객체가 자신의 ID 값을 가져오거나, 지정하기 위한
 * 메소드를 갖고 있다.
 */
public interface Model<ID> {
    /** ID 값을 갖고온다. */
    public ID getId();

    /** ID 값을 지정한다. */
    public void setId(ID id);
}
