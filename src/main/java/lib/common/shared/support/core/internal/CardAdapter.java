package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.ui.home.profile.savedcards.AddNewCardViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.GetNumberVerifiedViewHolder;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsItemViewHolder;
import com.torlevex.api.model.savedcards.SavedCard;

import java.util.ArrayList;

/**
 * The saved cards list: one row per card, or a single message row when there is nothing to list
 * (no cards yet, or the mobile number must be verified first). Row actions go to the screen
 * (callback).
 */
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SavedCardsItemViewHolder.CardItemHost, AddNewCardViewHolder.ActionListener,
        GetNumberVerifiedViewHolder.VerifyListener {

    private static final int TYPE_CARD = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_VERIFY = 2;

    /** The saved cards screen (SavedCardsFragment). */
    public final Object callback;
    public final ArrayList<Object> items = new ArrayList<>();
    /** Whether the cards offer the Lightning Pay switch. */
    public boolean lightningPayEnabled;
    /** The user's number is not verified: the list asks for that instead of showing cards. */
    public boolean needsVerification;
    /** The cards have been read at least once (the empty row shows only after that). */
    public boolean loaded;

    public CardAdapter(Object callback) {
        this.callback = callback;
    }

    public void setCards(java.util.List<SavedCard> cards) {
        items.clear();
        if (cards != null) items.addAll(cards);
        loaded = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (needsVerification) return TYPE_VERIFY;
        return items.isEmpty() ? TYPE_EMPTY : TYPE_CARD;
    }

    @Override
    public int getItemCount() {
        if (needsVerification) return 1;
        if (items.isEmpty()) return loaded ? 1 : 0;
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CARD) {
            View row = inflater.inflate(R.layout.item_saved_card, parent, false);
            return new SavedCardsItemViewHolder(row, this);
        }
        View row = inflater.inflate(R.layout.item_saved_card_message, parent, false);
        return viewType == TYPE_VERIFY ? new GetNumberVerifiedViewHolder(row, this) : new AddNewCardViewHolder(row, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SavedCardsItemViewHolder) {
            ((SavedCardsItemViewHolder) holder).bind((SavedCard) items.get(position), lightningPayEnabled);
        }
    }

    /** The delete icon of a card row. */
    @Override
    public void onDeleteCard(int position) {
        if (position < 0 || position >= items.size()) return;
        ((SavedCardsFragment) callback).deleteCard(position, ((SavedCard) items.get(position)).getToken());
    }

    /** The Lightning Pay switch of a card row. */
    @Override
    public void onLightningPayChanged(int position, boolean enabled) {
        if (position < 0 || position >= items.size()) return;
        SavedCard card = (SavedCard) items.get(position);
        ((SavedCardsFragment) callback).updateLightningPayStatus(enabled ? 1 : 0, card.getToken());
    }

    /** The "verify mobile number" row. */
    @Override
    public void onVerifyNumber() {
        ((SavedCardsFragment) callback).verifyNumber();
    }
}
