/*
 * Empty class with no fields or methods; only its type name is available.
 */
package com.brisatix.pad.bean.receiver;

public class ReceiverUserBean {
}
