package com.brisatix.pad.bean;

import java.io.Serializable;

/**
 * Empty Serializable type with no fields or methods.
 */
public class CidBean implements Serializable {
}
