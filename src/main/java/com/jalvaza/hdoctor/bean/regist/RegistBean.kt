/*
 * Holds registration fields as strings, each defaulting to empty.
 */
package com.jalvaza.hdoctor.bean.regist

data class RegistBean(val userid: String="",val chatname:String="",val chatpasswd:String="",val icon:String="")
