/*
 * An empty final class with no fields, methods or constructors.
 */
package com.dalsator.video_yygs.Adapter;

public final class AdapterStub {
}
