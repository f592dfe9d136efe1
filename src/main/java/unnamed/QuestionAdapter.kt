/*
 * Shows QAListQuestion rows, each with a numbered question text and a checkbox, in a RecyclerView
 * and caps the selection at five. The checked state lives in the caller's listSelectedQuestions
 * array, indexed by position. Each holder's checked-change listener writes to it, and
 * onBindViewHolder reads it back so recycled rows show the right state. A click listener adds or
 * removes the question in TwentyQuestionFragment's list, adjusts selectedCount, and enables the
 * activity's Next button once five are chosen. The context must be a LoginActivity.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.auth.QAListQuestion
import com.solnonex.xts.view.login.LoginActivity

internal class QuestionAdapter(private var questionList: List<QAListQuestion>, private val context: Context, private val listSelectedQuestions: BooleanArray) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {
    /**
     * Starts at 1, so five accepted checks bring it to 6, the value that enables Next.
     */
    private var selectedCount = 1

    override fun getItemId(position: Int): Long {
        return questionList[position].questionId.toLong()
    }

    inner class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(ViewIds.txtQuestion)
        val checkBox: CheckBox = view.findViewById(ViewIds.checkboxQuestion)

        init {
            // CompoundButton toggles before it runs its click listener, so this write happens
            // first and the click listener in onBindViewHolder reads the new state.
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                listSelectedQuestions[adapterPosition] = isChecked
            }
        }
    }

    override fun getItemCount(): Int {
        return questionList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        try {


            holder.textView.text = "${position+1} : ${questionList[position].questionText}"
            // Restores the stored state for this row. Setting it also fires the checked-change
            // listener, which writes the same value back.
            holder.checkBox.isChecked = listSelectedQuestions[position]

            if (listSelectedQuestions[position]){
                holder.textView.setTextColor(ThemeUtils.getColor(context, R.attr.textColorGreyLight))
            }
            else{
                holder.textView.setTextColor(ThemeUtils.getColor(context, R.attr.textColorGreyLight))
            }

            holder.checkBox.setOnClickListener {
                // The array already holds the new state here. A fresh check made while fewer than
                // five are chosen is accepted and added to the shared list.
                if (selectedCount <=5 && (listSelectedQuestions[position])) {
                    ToastHelper.showToast(String.format(context.resources.getString(R.string.selectedQuestions),selectedCount),context)
                    val list = TwentyQuestionFragment.getQuestionList()
                    list?.add(QAListQuestion(questionList[position].questionId, questionList[position].questionText))
                    selectedCount++
                    holder.textView.setTextColor(ThemeUtils.getColor(context, R.attr.textColorGreyLight))
                } else {
                    holder.textView.setTextColor(ThemeUtils.getColor(context, R.attr.textColorGreyLight))
                    // A check past the fifth is undone by unchecking the box. An uncheck lowers
                    // the count and drops the question from the shared list.
                    if (listSelectedQuestions[position]) {
                        holder.checkBox.isChecked = !listSelectedQuestions[position]
                    } else {
                        holder.checkBox.isChecked = listSelectedQuestions[position]
                        selectedCount--
                        val list = TwentyQuestionFragment.getQuestionList()
                        list?.remove(QAListQuestion(questionList[position].questionId, questionList[position].questionText))
                        AppLogger.logWarning("" + TwentyQuestionFragment.getQuestionList()!!.size)
                    }
                }

                // Example: from 1, five accepted checks give 6 and Next is enabled. Unchecking one
                // gives 5 and disables it again.
                if(selectedCount>5) {
                    (context as LoginActivity).findViewById<Button>(ViewIds.btnNext).visibility = View.VISIBLE
                    context.findViewById<Button>(ViewIds.btnNext).isEnabled = true
                    context.findViewById<Button>(ViewIds.btnNext).setTextColor(ThemeUtils.getColor(context, R.attr.textColorWhite))
                }
                else {
                    (context as LoginActivity).findViewById<Button>(ViewIds.btnNext).visibility = View.VISIBLE
                    context.findViewById<Button>(ViewIds.btnNext).isEnabled = false
                    context.findViewById<Button>(ViewIds.btnNext).setTextColor(ThemeUtils.getColor(context, R.attr.textColorWhite))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_20_question, parent, false)
        return QuestionViewHolder(view)
    }
}
