/*
 * Keeps an Android list adapter's items in a linked list where no two are equal by equals, since
 * the add paths check contains first and silently skip duplicates. Mutations call
 * notifyDataSetChanged so the view refreshes. A dirty flag, set by mutators and cleared only by
 * resetChanged, records whether content was touched. getView chooses between the subclass's
 * creation and rebinding methods.
 */
package com.lannedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class ItemSetAdapter<ItemType> extends BaseAdapter {
    /**
     * add(List) sets this even when the list is empty or every item is a duplicate, while a single
     * rejected add leaves it untouched.
     */
    private boolean isChanged = false;
	protected LinkedList<ItemType> datas = new LinkedList<>();
	protected Context context;

	public ItemSetAdapter(Context context) {
        this.context = context;
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	public ItemType getData(int position) {
		return datas.get(position);
	}
	public ItemType getFirst(){ return datas.getFirst();}
	public ItemType getLast(){
		return datas.getLast();
	}
	protected abstract  View creatView(int position, ItemType data);

	protected abstract View updateView(int position, View convertView,
                             ItemType data);

     
	/**
	 * Hook run after getView for both created and recycled views; empty by default.
	 */
	protected void otherwork(int position, View convertView){
		
	}

	public boolean add(int position, ItemType item) {
        if (!contains(item)) {
            isChanged = true;
            datas.add(position, item);
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
	}

    public final void add(int position, List<ItemType> items) {
        for (ItemType item : items) {
            // Position advances only on a successful insert, so accepted items keep their order:
            // inserting [a, b] at 2 puts a at 2 and b at 3, but if a is already present b lands at
            // 2.
            if (add(position, item)) position++;
        }
    }

	public boolean add(ItemType item) {
        if (!contains(item)) {
            isChanged = true;
            datas.add(item);
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
	}

    public final void add(ItemType[] items){
        add(new ArrayList<>(Arrays.asList(items)));
    }
	public final void add(List<ItemType> items) {
        isChanged = true;
		for (ItemType item : items) {
			add(item);
		}
	}
	public boolean update(ItemType target) {
		return update(target, true);
	}
	/**
	 * Replaces the first equal element in place; if none matches, appends target and returns true
	 * when addIfNoExist is set, otherwise returns false.
	 */
	public boolean update(ItemType target, boolean addIfNoExist){
		boolean isContains = false;
        for (int i = 0; i < getCount(); i++) {
			if (target.equals(getData(i))) {
				getItems().set(i, target);
				isContains = true;
				break;
			}
		}
		if (isContains) {
			notifyDataSetChanged();
			return true;
		} else {
			if (addIfNoExist) {
				add(target);				
			}else{
				return false;
			}
		}
		return true;
	}

    public final void set(ItemType[] items){
        set(new ArrayList<>(Arrays.asList(items)));
    }
	public final void set(List<ItemType> items) {
        isChanged = true;
		// Clearing first means each add only checks items already taken from the new list, so
		// repeats within it keep just their first occurrence.
		datas.clear();
		notifyDataSetChanged();
		for (ItemType item : items) {
			add(item);
		}
	}

    public final boolean contains(ItemType target) {
		boolean isContains = false;
		for(int i=0;i<getCount();i++){
			if (target.equals(getData(i))) {
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	public void remove(int position) {
        isChanged = true;
		datas.remove(position);
		notifyDataSetChanged();
	}

	public void remove(ItemType target) {
		
		// Only the first equal element is removed.
		for(int i=0;i<getCount();i++){
			if (target.equals(getData(i))) {
				remove(i);
				break;
			}
		}
	}
	
	public final void remove(ItemType[] targets){
		for (ItemType target : targets) {
			remove(target);
		}
	}
	public void clear() {
        isChanged = true;
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the live backing list, so edits through it skip notifyDataSetChanged and the dirty
	 * flag.
	 */
	public final List<ItemType> getItems() {
		return datas;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A null convertView means no recycled row exists, so a fresh view is built.
		if (convertView==null) {
			view = creatView(position, getData(position));
		}else{
			view = updateView(position,convertView,getData(position));
		}
		otherwork(position,view);
		return view;
	}
	public void resetChanged() {
        isChanged = false;
	}
	public void markChanged(){isChanged = true;}
	public final boolean isChanged() {
		return isChanged;
	}
}
