package com.norvilix.platform.collection;

///
/// TableFormDisplay가 선언된 필드를 Table 형식으로 표시할 수 있는 객체의 기본 Class 이다.
/// 상속받은 Class의 (static, transient가 아닌) 필드가 KEY/VALUE로 표시된다.
///
public abstract class BaseObject
{
}
