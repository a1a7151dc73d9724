/*
 * Handles clicks for three screens, chosen by kind. Kind 0 makes and sends a new one-time code on
 * the verification screen. Kind 1 broadcasts the clicked row's position from the bet list. Any
 * other kind opens a link, the referral screen or a market screen, depending on the ParamBundle's
 * value. owner and item are untyped and are cast differently for each kind, so whoever builds this
 * listener must pair each kind with the matching owner and item types, or onClick throws
 * ClassCastException.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.market.BetAdapter;
import app.market.BetViewHolder;
import app.market.MainActivityState;

import com.zaltalio.devstarclub.DelhiGames;
import com.zaltalio.devstarclub.OTPVerification;
import com.zaltalio.devstarclub.R;
import com.zaltalio.devstarclub.Refer;

import java.security.SecureRandom;

public final class ActionClickListener implements View.OnClickListener {
	
	public final Object owner;
	public final int kind;
	public final Object item;
	
	public ActionClickListener(Object owner, int kind, Object item) {
		this.kind = kind;
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		switch(kind) {
			case 0: {
				OTPVerification activity = (OTPVerification) owner;
		        String text = activity.resendButton.getText().toString();
		        // A new code is made only while the button shows the resend label; any other
		        // button text only shows the wait toast.
		        if (text.equals(activity.getString(R.string.resend_otp))) {
		            // Zero-pads to six digits, so a draw of 4821 becomes "004821"; the range 0 to
		            // 999999 always fits in six places.
		            activity.otpCode = String.format("%06d", new SecureRandom().nextInt(1000000));
		            activity.sendOtp();
		        } else {
		            Toast.makeText(activity, "Wait before resend", Toast.LENGTH_SHORT).show();
		        }
				
				break;
			}
			case 1: {
			BetViewHolder betHolder = (BetViewHolder) item;
            BetAdapter s = (BetAdapter) owner;
            int holderAdapterPosition = betHolder.getBindingAdapterPosition();
            // -1 means the holder is no longer bound to a position in the adapter, so no broadcast
            // is sent.
            if (holderAdapterPosition == -1) return;
            Context bets = (Context) s.bets;
            Intent i = new Intent("android.intent.action.MAIN");
            // The position is sent as a string extra, so row 3 is sent as "3".
            i.putExtra("number", holderAdapterPosition + "");
            bets.sendBroadcast(i);
            
				break;
			}
			default: {
				ParamBundle m = (ParamBundle) item;
				MainActivityState a = (MainActivityState) owner;
				Context ctx = a.activity;
				
				// An empty value does nothing, and a value other than url, refer or market also
				// falls through every check with no effect.
				if(m.value.equals("")) return;
				// For url the target is read from m.url, which must be a String, and is opened
				// with the view action.
				if(m.value.equals("url")) {
	         String u = (String) m.url;
	         Intent i = new Intent(Intent.ACTION_VIEW);
	         i.setData(Uri.parse(u));
	         ctx.startActivity(i);
	        return;
       }
       if(m.value.equals("refer")) {
        ctx.startActivity(new Intent(ctx, Refer.class));
        return;
       }
       if(m.value.equals("market")) {
        Intent i = new Intent(ctx, DelhiGames.class);
        i.putExtra("market", (String) m.params.get("market"));
        i.putExtra("is_open", (String) m.params.get("is_open"));
        i.putExtra("is_close", (String) m.params.get("is_close"));
         // Joins open and close times with a hyphen, so "10:00" and "11:00" give "10:00-11:00"; a
         // missing key puts "null" in its place, because string concatenation converts null.
         i.putExtra("timing", (String) m.params.get("open_time")+"-"+(String) m.params.get("close_time"));
        ctx.startActivity(i);
       }
										
										
										break;
			}
		}
	}
}
