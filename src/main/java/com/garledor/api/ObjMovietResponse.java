/*
 * Extends SimpleResponse with a movie count and a generic movie list; getMovieList sets T to
 * List<MovieModel>.
 */
package com.garledor.api;

public class ObjMovietResponse<T> extends SimpleResponse{
    private int moviecount;
    private T movielist;

    public int getMoviecount() {
        return moviecount;
    }

    public void setMoviecount(int moviecount) {
        this.moviecount = moviecount;
    }

    public T getMovielist() {
        return movielist;
    }

    public void setMovielist(T movielist) {
        this.movielist = movielist;
    }
}
