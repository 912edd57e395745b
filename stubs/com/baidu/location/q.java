/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves:
 * q is the client option's location mode (LocationClientOption.LocationMode). The stand-in
 * client takes its fixes from Android's LocationManager whatever the mode.
 */
package com.baidu.location;

public enum q
{
	Battery_Saving
}
