/*
 * Empty Serializable root class; each bean extending it gains only that marker.
 */
package ecloud.com.base.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
