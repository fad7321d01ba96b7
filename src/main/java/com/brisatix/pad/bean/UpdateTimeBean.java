/*
 * An empty Serializable class with no fields; ShopBean uses its own nested type instead.
 */
package com.brisatix.pad.bean;

import java.io.Serializable;

public class UpdateTimeBean implements Serializable {
}
