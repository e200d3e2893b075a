/*
 * Shows the detail screen for one campaign: a banner, an expandable description list and an action
 * button. onCreateView wires the back button first. Only when the arguments hold a non-zero
 * CAMPAIGN_ID does it build the repository, use case and view model chain and request the offer. A
 * progress loader stays up until a response or failure arrives. A successful response fills the
 * banner and list and binds the button to the host's redirection. The host comes from the
 * attaching context in onAttach, so back and action clicks need that activity to implement
 * ILoyaltyOffersHost.
 */
package com.pelrolia.sdk.presentation.all_offer.offer_detail.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl
import com.pelrolia.sdk.databinding.LoyaltyOfferDetailBinding
import com.pelrolia.sdk.domain.model.reward_banner.OfferDescription
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.presentation.all_offer.ILoyaltyOffersHost
import com.pelrolia.sdk.presentation.all_offer.offer_detail.adapter.OfferDetailsAdapter
import com.pelrolia.sdk.presentation.all_offer.offer_detail.viewmodel.OfferDetailViewModel
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils

class OfferDetailFragment : Fragment() {

    private lateinit var mBinding: LoyaltyOfferDetailBinding
    private lateinit var offerDetailViewModel: OfferDetailViewModel
    private var superDeal: SuperDeal = SuperDeal()
    lateinit var descriptionAdapter: OfferDetailsAdapter
    lateinit var mHost: ILoyaltyOffersHost

    /**
     * Zero means no campaign id was passed, and no request is made in that case.
     */
    private var campId = 0


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mHost is assigned only when the context implements the interface. Because it is
        // lateinit, any later use needs that assignment to have happened.
        if (context is ILoyaltyOffersHost) mHost = context
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = LoyaltyOfferDetailBinding.inflate(LayoutInflater.from(context))

        setLayoutBinding()

        arguments?.let {
            if (it.getInt("CAMPAIGN_ID", 0) != 0) {
                campId = it.getInt("CAMPAIGN_ID", 0)
                setupViewModel()
            }
        }
        return mBinding.root
    }

    private fun setupViewModel() {
        // The service is force-unwrapped, so ApiManager must already hold a service before a
        // campaign is loaded.
        val apiservice = ApiManager.Instance.apiManagerInstance.pelroliaService!!
        val repository = LoyaltyConfigRepositoryImpl(apiservice)
        val configUseCase = ConfigUseCase(repository)

        offerDetailViewModel = OfferDetailViewModel(configUseCase)

        LoyaltyProgressLoader.showProgressDialog(requireActivity())

        // Requests the "reward" / "offer" details for campId. Any emission hides the loader, but
        // the UI is filled only when data is non-null. Content views are revealed only inside
        // setDataOnUI.
        offerDetailViewModel.getOfferDetailsData(offerDetailViewModel.brandName,offerDetailViewModel.country,"reward","offer",campId).observe(this)
        {
            LoyaltyProgressLoader.hideProgressDialog(context)

            it?.data?.let { deal ->
                setDataOnUI(deal)
            }
        }

        // A failure only dismisses the loader; no message is shown from here.
        offerDetailViewModel.pelroliaFailureResponseLiveData.observe(viewLifecycleOwner) {

            LoyaltyProgressLoader.hideProgressDialog(context)
        }
    }

    /**
     * Reveals the content views first, then fills the banner. The image is loaded only for a
     * non-empty URL, with ic_placeholder_pager passed as its placeholder.
     */
    private fun setDataOnUI(deal: SuperDeal) {
        setVisibility()
        mBinding.llBanner.offerLl.setBackgroundResource(R.drawable.bg_order_success_rounded_white)

        if (deal.url?.isNotEmpty() == true)

            LoyaltyUtils.loadImages(
                mBinding.llBanner.offerImage,
                deal.url.toString(),
                R.drawable.ic_placeholder_pager
            )

        mBinding.llBanner.tvOfferMessage.text = deal.title

        mBinding.llBanner.tvOfferMessage.visibility = View.VISIBLE
        mBinding.llBanner.tvValidDate.visibility = View.VISIBLE

        // Joins the valid_till label and validTill with one space. A null validTill is printed as
        // "null" by String.format.
        mBinding.llBanner.tvValidDate.text = String.format("%s %s", resources.getString(R.string.valid_till), deal.validTill)

        setDescriptionAdapter(deal.description)
        /**set button Text*/

        mBinding.btSelect.text = deal.actionName
        mBinding.btSelect.setOnClickListener {
            // Hands the deal's actionType, prdId and catId to the host, with false and an empty
            // string for the other two arguments.
            mHost?.screenRedirectionOnClick(deal.actionType, false, "",deal.prdId,deal.catId)
        }


    }

    private fun setDescriptionAdapter(description: ArrayList<OfferDescription>?) {
        // A null or empty description list leaves the RecyclerView without an adapter.
        if (description?.isEmpty() == false) {
            descriptionAdapter = OfferDetailsAdapter(description,mHost)
            /**set Layout Manager*/
            mBinding.rv.layoutManager = LinearLayoutManager(activity)
            mBinding.rv.adapter = descriptionAdapter
        }
    }

    private fun setLayoutBinding() {
        mBinding.ivBack.setOnClickListener {
            mHost.onBackClicked()
        }
    }

    private fun setVisibility() {
        mBinding.scrollView.visibility = View.VISIBLE
        mBinding.btSelect.visibility = View.VISIBLE

    }
    private fun showFailurePopUp(title: String, message: String) {
        // Skips the dialog when the fragment is not currently visible. The listener methods below
        // are empty, so the dialog's buttons trigger no further action from this fragment.
        if (!isVisible) return
        LoyaltyDialogUtils.showFailureDialog(activity,
            message,
            title,
            getString(R.string.redemption_failed),
            getString(R.string.l_view_rewards_terms),
            false,
            true,
            object : loyaltyFailureDialogListener {
                override fun crossButtonClicked() {

                }
                override fun positiveButtonClicked() {

                }
                override fun termsConditionClicked() {

                }
            })
    }
}
