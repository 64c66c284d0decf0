/*
 * Common abstract ActiveAndroid Model base for this package's database classes.
 */
package com.obmebex.rmfmaxxx.dbmodel;

import com.activeandroid.Model;

abstract class BaseDbModel extends Model {
}
