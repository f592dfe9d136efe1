/*
 * Feeds a RecyclerView with instrument groups, or with a single placeholder row when the list is
 * null or empty. The view model decides the placeholder's label and its click action: in group
 * mode the button adds a group, and otherwise it opens the group set through setGroupEntity in a
 * new fragment. The adapter keeps the placeholder binding it last created, so updateEmptyView can
 * relabel the button after the mode changes.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ssbpl.xts.R
import com.solnonex.xts.view.main.MainActivity

import unnamed.GroupListModel.Data.InstrumentGroupData

class WatchGroupAdapter(private val groups: MutableList<InstrumentGroupData>?, private val context: Context, private val viewModel: BindingRequest) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_GROUP = 1
    }

    private var emptyViewBinding: ItemAddEmptyViewBinding? = null
    var groupEntity: GroupEntity? = null
        private set

    /**
     * Every position gets the same type, chosen only by whether any groups exist.
     */
    override fun getItemViewType(position: Int): Int {
        return if (groups != null && groups.size > 0) {
            VIEW_TYPE_GROUP
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    /**
     * An empty-view holder must have been created first; otherwise emptyViewBinding is null and
     * the !! throws.
     */
    fun updateEmptyView() {
        AppLogger.instance.log("in isGroupOrScripTextInEmptyView = ${viewModel.isGroupMode()}")
        val button = emptyViewBinding!!.root.findViewById<Button>(ViewIds.btn_add_scrips)

        button.text = if (viewModel.isGroupMode())
            context.resources.getString(R.string.btn_add_group) else
            context.resources.getString(R.string.btn_add_scrips)

    }

    fun setGroupEntity(groupEntity: GroupEntity) {
        this.groupEntity = groupEntity
    }

    /**
     * Throws when the adapter was built with a null list, and does not refresh the view itself;
     * addGroups notifies afterwards.
     */
    fun clearItems() {
        this.groups!!.clear()
    }

    fun addGroups(blogList: List<InstrumentGroupData>) {
        this.groups!!.addAll(blogList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            // The literal 0 equals VIEW_TYPE_EMPTY; this branch also keeps the binding for
            // updateEmptyView.
            0 -> {
                emptyViewBinding = ItemAddEmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val button = emptyViewBinding!!.root.findViewById<Button>(ViewIds.btn_add_scrips)

                button.text = if (viewModel.isGroupMode())
                    context.resources.getString(R.string.btn_add_group) else
                    context.resources.getString(R.string.btn_add_scrips)
                return EmptyViewHolder(emptyViewBinding!!)
            }
            VIEW_TYPE_GROUP -> {
                val scripViewBinding = ItemAddViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return ScripViewHolder(scripViewBinding)
            }
            else -> {
                // getItemViewType returns only 0 or 1, so this branch is reached only for other
                // view types.
                val emptyViewBinding = ItemAddEmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EmptyViewHolder(emptyViewBinding)
            }
        }

    }


    inner class EmptyViewHolder(private val binding: ItemAddEmptyViewBinding) : BaseViewHolder(binding.getRoot()), GroupItemViewModel.Listener {

        override fun bind(position: Int) {
            val groupItemViewModel = GroupItemViewModel(this)

            try {
                binding.viewModel = groupItemViewModel
                binding.addButton.setOnClickListener(View.OnClickListener {
                    if (viewModel.isGroupMode()) {
                        viewModel.addGroup()

                    } else {

                        // Outside group mode, a click does nothing until setGroupEntity has been
                        // called.
                        if (groupEntity != null) {
                            openGroup()

                        }

                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * context must be a MainActivity or the cast throws ClassCastException, and groupEntity must
     * already be set. The new fragment receives groupName and groupId, replaces the container's
     * content, and is added to the back stack so Back returns to the previous screen.
     */
    fun openGroup() {
        val mainActivity = context as MainActivity
        val scriptContractFragment = AddScriptContractFragment()
        val args = Bundle()
        args.putString("groupName", groupEntity!!.groupName)
        args.putLong("groupId", groupEntity!!.groupId)
        scriptContractFragment.setArguments(args)
        val fragmentManager = mainActivity.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, scriptContractFragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.release()
    }

    /**
     * Returns 1 when there are no groups, so the placeholder row still appears.
     */
    override fun getItemCount(): Int {
        return if (groups != null && groups.size > 0) {
            groups.size
        } else {
            1
        }
    }

    inner class ScripViewHolder internal constructor(private val binding: ItemAddViewBinding) : BaseViewHolder(binding.getRoot()), ScripItemViewModel.Listener {

        private var itemViewModel: ScripItemViewModel? = null


        override fun bind(position: Int) {
            // position is in range because this holder is created only when groups is non-empty.
            val blog = this@WatchGroupAdapter.groups!![position]
            this.itemViewModel = ScripItemViewModel(blog, this)

            binding.viewModel = itemViewModel
            binding.executePendingBindings()
        }
    }

    fun setListener(listener: WatchGroupAdapter.Listener) {
    }


    interface Listener {
    }
}
