package com.braratia.cn.Adapter;

/**
 * Empty package-private class with no fields or methods.
 */
class LocationListAdapterAccess {}
