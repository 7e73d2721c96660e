package com.obvarix.lite;

/**
 * 
 * This class represents if you will a comic strip. it can have a picture
 * link to a movie and title. 
 */
public class Comic {

	public String title; 
    public String  movieuri;  
    public String  pictureuri;
}
