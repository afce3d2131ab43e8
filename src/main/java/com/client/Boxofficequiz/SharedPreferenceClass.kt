/*
 * Stores the quiz's settings and per-level unlock flags in one private SharedPreferences file. The
 * file's name is the same string resource used as the first-install key. The two first-install
 * writers seed seven level slots under a separate key prefix for each category. Slots 0 and 1 get
 * 1 and slots 2 to 6 get 0. The level methods later set or read a single slot by index. Each
 * setter opens a new editor and commits synchronously, and each getter falls back to a default
 * when its key is absent.
 */
package com.client.Boxofficequiz

import android.content.Context
import android.content.SharedPreferences

class SharedPreferenceClass(private val context: Context) {

    private val sharedPreferences: SharedPreferences
    /**
     * Holds the last editor opened by a writer; every writer except clearPreference reassigns it
     * before use.
     */
    var editor: SharedPreferences.Editor? = null
    /**
     * In-memory 0/1 list that the write methods fill before storing; it is not loaded from
     * preferences when the class is constructed.
     */
    internal var levelLockList = ArrayList<Int>()

    init {
        sharedPreferences = context.getSharedPreferences(context.resources.getString(R.string.first_installed), Context.MODE_PRIVATE)
    }

    fun writeFirstBollywoodInstallStatus(status: Boolean) {
        editor = sharedPreferences.edit()
        editor!!.putBoolean(context.resources.getString(R.string.first_installed), status)

        // On an empty list these inserts give [1,1,0,0,0,0,0], so the loop stores KeyOFListB0=1,
        // KeyOFListB1=1 and KeyOFListB2 to KeyOFListB6=0.
        levelLockList.add(0, 1)
        levelLockList.add(1, 1)
        levelLockList.add(2, 0)
        levelLockList.add(3, 0)
        levelLockList.add(4, 0)
        levelLockList.add(5, 0)
        levelLockList.add(6, 0)


        for (i in 0 until levelLockList.size) {
            editor!!.putInt("KeyOFListB$i", levelLockList.get(i))
        }
        editor!!.putBoolean(context.resources.getString(R.string.first_installed), status)
        editor!!.commit()
    }

    fun writeFirstHollywoodInstallStatus(status: Boolean) {
        editor = sharedPreferences.edit()
        editor!!.putBoolean(context.resources.getString(R.string.first_installed), status)

        levelLockList.add(0, 1)
        levelLockList.add(1, 1)
        levelLockList.add(2, 0)
        levelLockList.add(3, 0)
        levelLockList.add(4, 0)
        levelLockList.add(5, 0)
        levelLockList.add(6, 0)


        for (i in 0 until levelLockList.size) {
            editor!!.putInt("KeyOFListH$i", levelLockList.get(i))
        }
        editor!!.putBoolean(context.resources.getString(R.string.first_installed), status)
        editor!!.commit()
    }
    /**
     * Removes every key in the file, so sound, count, the first-install flag and all level slots
     * fall back to their getter defaults.
     */
    fun clearPreference(){
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.commit()
    }

    /**
     * Defaults to true when the key is absent, so a fresh install, or a cleared file, reads as a
     * first run.
     */
    fun readFirstInstallStatus(): Boolean {
        return sharedPreferences.getBoolean(context.resources.getString(R.string.first_installed), true)
    }

    fun setsoundValue(status: Boolean) {
        editor = sharedPreferences.edit()
        editor!!.putBoolean(context.resources.getString(R.string.sound), status)
        editor!!.commit()
    }

    fun getSoundValue(): Boolean {
        return sharedPreferences.getBoolean(context.resources.getString(R.string.sound), true)
    }

    fun setadtime(count: Int) {
        editor = sharedPreferences.edit()
        editor!!.putInt(context.resources.getString(R.string.count), count)
        editor!!.commit()
    }

    fun getadtime(): Int {
        return sharedPreferences.getInt(context.resources.getString(R.string.count), 0)
    }

    /**
     * Loads slots 0 to 6 of the B prefix, sets index level to 1 and stores only that one key.
     * Because set runs before get, the stored value is always 1. level must be a valid index of
     * levelLockList or set throws.
     */
    fun writeLevelBollywoodLocked(level : Int){
        var mList = ArrayList<Int>()
        for(i in 0..6){
            mList.add(sharedPreferences.getInt("KeyOFListB$i",0))
        }
        levelLockList.addAll(mList)
        levelLockList.set(level,1)
        editor = sharedPreferences.edit()
        editor!!.putInt("KeyOFListB$level",levelLockList.get(level))
        editor!!.commit()

    }
    /**
     * Missing keys read as 0, so level must be 0 to 6 or get throws. Example: after the
     * first-install seed, level 1 returns 1 and level 4 returns 0.
     */
    fun readLevelBollywoodLocked(level : Int) : Int{
        val mList = ArrayList<Int>()
        for(i in 0..6){
            mList.add(sharedPreferences.getInt("KeyOFListB$i",0))
        }
        return (mList.get(level))

    }

    /**
     * Same steps as the B variant but on the KeyOFListH prefix, so the two categories keep
     * separate unlock states.
     */
    fun writeLevelHollywoodLocked(level : Int){
        var mList = ArrayList<Int>()
        for(i in 0..6){
            mList.add(sharedPreferences.getInt("KeyOFListH$i",0))
        }
        levelLockList.addAll(mList)
        levelLockList.set(level,1)
        editor = sharedPreferences.edit()
        editor!!.putInt("KeyOFListH$level",levelLockList.get(level))
        editor!!.commit()

    }
    fun readLevelHollywoodLocked(level : Int) : Int{
        var mList = ArrayList<Int>()
        for(i in 0..6){
            mList.add(sharedPreferences.getInt("KeyOFListH$i",0))
        }
        return (mList.get(level))

    }

}
