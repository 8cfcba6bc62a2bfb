/*
 * Package-private class with no fields or behavior, only an empty constructor.
 */
package com.braratia.cn.Adapter;

class EmptyMarker {

	EmptyMarker()
	{
	}
}
