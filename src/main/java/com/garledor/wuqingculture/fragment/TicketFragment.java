package com.garledor.wuqingculture.fragment;

import android.support.v4.app.Fragment;

/**
 * Ticket tab of an earlier version. MainActivity still creates it but never shows it.
 */
public class TicketFragment extends Fragment {

    public static TicketFragment newInstance() {
        return new TicketFragment();
    }
}
