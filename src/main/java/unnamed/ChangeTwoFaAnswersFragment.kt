/*
 * Builds a security-question form at runtime and sends the user's answers through
 * TwoFactorPresenter. onViewCreated creates the presenter, attaches this fragment as its
 * TwoFactorView and asks it to load questions. The presenter's callback showQuestions then adds a
 * question row, an answer field and a divider for each entry, and records the fields in etAnswer.
 * The submit button, or the keyboard's Done action, goes through onClick to validateAnswers, which
 * copies each field into answers and stops at the first empty one, so only a full set reaches
 * submitAnswers. showAnswers and showError report the outcome in a dialog, and on success the OK
 * button restarts MainActivity in a cleared task.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.auth.Answers
import com.solnonex.xts.data.models.auth.QAList
import com.solnonex.xts.data.models.auth.User2FAAnswersResponse
import com.solnonex.xts.data.models.auth.User2FAQuestionsResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

class ChangeTwoFaAnswersFragment : BaseFragment<TwoFaBindingBase, TwoFactorPresenter>(),
    TwoFactorView, View.OnClickListener {

    /**
     * Must be injected before createViewModel runs, because reading a lateinit property that was
     * never set throws.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Holds the presenter that createViewModel obtained, so loadQuestions and submitAnswers go to
     * the same instance.
     */
    lateinit var changeTwoFaAnsViewModel: TwoFactorPresenter
    /**
     * Answer fields in display order, one per question. They are assigned only in showQuestions,
     * so validateAnswers depends on that call having happened first.
     */
    lateinit var etAnswer: ArrayList<EditText>
    /**
     * Stays null until showQuestions runs. After that, validateAnswers clears and refills it on
     * every submit attempt.
     */
    var answers: ArrayList<Answers>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_two_fa_ans
    }

    override fun getBindingVariable(): Int {
        return 17
    }

    override fun createViewModel(): TwoFactorPresenter {
        // ViewModelProviders returns the instance kept in this fragment's ViewModel store, so a
        // repeated call returns the same presenter and does not create a new one.
        changeTwoFaAnsViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(TwoFactorPresenter::class.java)
        return changeTwoFaAnsViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is attached as the view before loadQuestions is called below, so the
        // presenter has a view in place when it calls back.
        createViewModel().attachView(this)

        // Any exception from the lookups or calls below is only printed, and the screen stays as
        // far as it got.
        try {
            requireView().findViewById<TextView>(R.id.txtCompanyName).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtCompanyDetails).visibility = View.GONE

            changeTwoFaAnsViewModel.loadQuestions()

            // Forwards to onClick with the button looked up again, so the id switch in onClick
            // matches. If the fragment has no view at that moment, onClick receives null and does
            // nothing.
            requireView().findViewById<Button>(R.id.btnSubmitTwoFaAnswer).setOnClickListener {
                onClick(this.view?.findViewById<Button>(R.id.btnSubmitTwoFaAnswer))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Runs once the presenter has the questions. It enables submit, resets etAnswer and answers to
     * the new list's size, and builds one vertical block per question.
     */
    override fun showQuestions(user2FAQuestionsResponse: User2FAQuestionsResponse) {
        try {
            requireView().findViewById<Button>(R.id.btnSubmitTwoFaAnswer).isEnabled = true

            val qaListViewList = ArrayList<QAList>(user2FAQuestionsResponse.QAList.size)
            etAnswer = ArrayList(user2FAQuestionsResponse.QAList.size)
            answers = ArrayList(user2FAQuestionsResponse.QAList.size)

            // The index is the insertion position in layoutUpdateTwoFa. With 3 questions and one
            // existing child X, the blocks go to positions 0, 1 and 2, so they appear in list
            // order ahead of X.
            for ((index: Int, qaList: QAList) in user2FAQuestionsResponse.QAList.withIndex()) {
                val view = LinearLayout(context)

                view.let {
                    it.orientation = LinearLayout.VERTICAL
                    it.layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    it.gravity = Gravity.CENTER
                }

                val qInnerView = LinearLayout(context)

                qInnerView.let {
                    it.orientation = LinearLayout.HORIZONTAL
                    it.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }

                // The icon is a 20sdp square with a 15sdp left margin. The question text beside it
                // uses qnLp below.
                val circleQnLp =
                    LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen._20sdp),
                        resources.getDimensionPixelSize(R.dimen._20sdp)).apply {
                        this.setMargins(resources.getDimensionPixelSize(R.dimen._15sdp), 0, 0, 0)
                    }
                val circleQn = TextView(context)
                circleQn.let {
                    it.layoutParams = circleQnLp
                    it.setBackgroundResource(R.drawable.vector_question)
                }

                val qnLp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    this.setMargins(
                        resources.getDimensionPixelSize(R.dimen._10sdp),
                        resources.getDimensionPixelSize(R.dimen._2sdp),
                        resources.getDimensionPixelSize(R.dimen._15sdp),
                        resources.getDimensionPixelSize(R.dimen._5sdp)
                    )
                }
                val qnTxt = TextView(context)
                qnTxt.let {
                    TextViewCompat.setTextAppearance(
                        it,
                        R.style.TextViewTwoFAAnswerStyle
                    )
                    it.layoutParams = qnLp
                    it.text = qaList.question
                }

                qInnerView.addView(circleQn, 0)
                qInnerView.addView(qnTxt, 1)

                val aInnerView = LinearLayout(context)
                aInnerView.let {
                    it.orientation = LinearLayout.HORIZONTAL
                    it.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }

                val circleALp =
                    LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen._20sdp),
                        resources.getDimensionPixelSize(R.dimen._20sdp)).apply {
                        this.setMargins(
                            resources.getDimensionPixelSize(R.dimen._15sdp),
                            resources.getDimensionPixelSize(R.dimen._5sdp),
                            0,
                            0
                        )
                    }
                val circleA = TextView(context)
                circleA.let {
                    it.layoutParams = circleQnLp
                    it.setBackgroundResource(R.drawable.vector_answer)
                }

                val aLp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    this.setMargins(
                        resources.getDimensionPixelSize(R.dimen._10sdp),
                        0,
                        resources.getDimensionPixelSize(R.dimen._15sdp),
                        0
                    )
                }
                // Answer input: a single line with no background, limited to 20 characters by
                // LengthFilter and also passed through SymbolInputFilter.
                val aTxt = EditText(context)
                aTxt.let {
                    it.setTextAppearance(
                        context,
                        R.style.EditTextTwoFAAnswerStyle
                    )

                    it.setSingleLine(true)
                    it.background = null
                    it.filters =
                        arrayOf(
                            InputFilter.LengthFilter(20),
                            SymbolInputFilter
                        )
                    it.layoutParams = aLp
                    // The view id carries the question's qIndex, and validateAnswers sends that id
                    // back as the answer's key. For example, qIndex 3 with text "Rex" becomes
                    // Answers(3, "Rex").
                    it.id = qaList.qIndex

                    it.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                        override fun onEditorAction(
                            v: TextView?,
                            actionId: Int,
                            event: KeyEvent?
                        ): Boolean {
                            // The keyboard's Done action submits the whole form by clicking the
                            // submit button. Returning false leaves the event unconsumed, so the
                            // editor's default handling still runs.
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                this@ChangeTwoFaAnswersFragment.requireView().findViewById<Button>(R.id.btnSubmitTwoFaAnswer).performClick()
                            }
                            return false
                        }
                    })

                    it.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // Clears the field when its whole content is one space, so an answer
                            // cannot start with a space: typing " " first leaves it empty, while
                            // "a " stays. The nested setText calls this method again with "",
                            // which does not match, so it does not loop.
                            if (aTxt.text.toString() == " " && aTxt.text.toString().length == 1)
                                aTxt.setText("")
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {

                        }

                    })
                }

                aInnerView.addView(circleA, 0)
                aInnerView.addView(aTxt, 1)
                etAnswer.add(aTxt)

                // Divider: full width, 1 pixel high, coloured from the theme attribute
                // loginViewLine. context!! throws if the fragment is detached, and the surrounding
                // catch absorbs that.
                val viewLine = View(context)
                viewLine.setBackgroundColor(
                    ThemeUtils.getTextColorByAttribute(
                        context!!,
                        R.attr.loginViewLine
                    )
                )
                val view2LP = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                ).apply {
                    setMargins(
                        resources.getDimensionPixelSize(R.dimen._15sdp),
                        resources.getDimensionPixelSize(R.dimen._3sdp),
                        resources.getDimensionPixelSize(R.dimen._15sdp),
                        resources.getDimensionPixelSize(R.dimen._15sdp)
                    )
                }
                viewLine.layoutParams = view2LP

                // Each block holds, in this order, the question row, the answer row and the
                // divider.
                view.addView(qInnerView, 0)
                view.addView(aInnerView, 1)
                view.addView(viewLine, 2)

                requireView().findViewById<LinearLayout>(R.id.layoutUpdateTwoFa).addView(view, index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Walks the fields in display order and adds an Answers(id, text) for each non-empty one. At
     * the first empty field it shows a toast and returns false, leaving answers partly filled. For
     * example, fields "blue", "" and "Rex" leave only the "blue" entry and return false.
     */
    fun validateAnswers(): Boolean {
        answers?.clear()
        for (editText in etAnswer) {
            if (editText.text.isNotEmpty()) {
                answers?.add(Answers(editText.id, editText.text.toString()))
            } else {
                Toast.makeText(context, resources.getString(R.string.please_enter_remaining_answer), Toast.LENGTH_LONG).show()
                return false
            }
        }

        return true
    }

    /**
     * Only the submit button's id triggers anything. The list passed on is the one validateAnswers
     * has just filled, in field order.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSubmitTwoFaAnswer -> {
                if (validateAnswers())
                    changeTwoFaAnsViewModel.submitAnswers(answers!!)
            }
        }
    }

    /**
     * The response's content is not read; its arrival only triggers the success dialog. Close just
     * dismisses it, while OK dismisses it and starts MainActivity.
     */
    override fun showAnswers(user2FAAnswersResponse: User2FAAnswersResponse) {
        try {
            val view =
                DialogHelper.createMessageDialogView(context!!, resources.getString(
                    R.string.two_fa_answers_update_successfully
                ),
                    getString(R.string.btnOk), "", 0, 8)
            val messageDialog = DialogHelper.showViewDialog(context!!, false, view)

            view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener { messageDialog.dismiss() }
            view.findViewById<Button>(R.id.buttonOK).setOnClickListener {
                messageDialog.dismiss()
                val intent = Intent(context, MainActivity::class.java)
                // CLEAR_TASK together with NEW_TASK clears the current task, so MainActivity
                // starts fresh and the user cannot go back to this form.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the presenter's message in a dialog in which only the close button gets a listener
     * here.
     */
    override fun showError(message: String) {
        val view =
            DialogHelper.createMessageDialogView(
                context!!,
                message,
                getString(R.string.btnOk),
                "",
                8,
                8
            )
        val messageDialog = DialogHelper.showViewDialog(context!!, false, view)
        view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener {
            messageDialog.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
