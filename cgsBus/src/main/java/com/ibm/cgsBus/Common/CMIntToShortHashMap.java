/*
 * Maps int keys to short values using separate chaining. Each slot of table holds a singly linked
 * list of Entry nodes, and a key's slot is its sign-cleared value modulo the table length. put,
 * get, containsKey and remove all walk that same chain, and put grows the table through rehash
 * once count reaches threshold. Missing keys are reported as -1.
 */
package com.ibm.cgsBus.Common;

public class CMIntToShortHashMap
{
	private transient Entry[] table;
	
	private transient int count;
	
	private int threshold;
	
	private float loadFactor;
	
	/**
	 * Zero capacity becomes 1 so the modulo in lookups never divides by zero. Threshold is
	 * capacity times load factor, truncated, so the defaults 20 and 0.75 give 15.
	 */
	public CMIntToShortHashMap(int initialCapacity, float loadFactor)
	{
		if (initialCapacity < 0)
		{
			throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
		}
		if (loadFactor <= 0)
		{
			throw new IllegalArgumentException("Illegal Load: " + loadFactor);
		}

		if (initialCapacity == 0)
		{
			initialCapacity = 1;
		}
		this.loadFactor = loadFactor;
		table = new Entry[initialCapacity];
		threshold = (int) (initialCapacity * loadFactor);
	}
	
	public CMIntToShortHashMap(int initialCapacity)
	{
		this(initialCapacity, 0.75F);
	}
	
	public CMIntToShortHashMap()
	{
		this(20, 0.75F);
	}
	
	public int size()
	{
		return count;
	}
	
	public boolean isEmpty()
	{
		return count == 0;
	}
	
	public boolean containsKey(int key)
	{
		Entry[] tab = table;
		int k = key;
		// Masking with 0x7FFFFFFF keeps the index non-negative: key -1 becomes 2147483647, which
		// lands in slot 7 of a 20-slot table.
		Entry e = tab[(k & 0x7FFFFFFF) % tab.length];
		while (e != null)
		{
			if (e.key == k)
			{
				return true;
			}
			e = e.next;
		}
		return false;
	}
	
	/**
	 * Returns -1 both for an absent key and for a stored -1, so use containsKey when that
	 * difference matters.
	 */
	public short get(int key)
	{
		Entry[] tab = table;
		int k = key;
		Entry e = tab[(k & 0x7FFFFFFF) % tab.length];

		while (e != null)
		{
			if (e.key == k)
			{
				return e.value;
			}
			e = e.next;
		}
		return -1;
	}
	
	protected void rehash()
	{
		int oldCapacity = table.length;
		Entry[] oldMap = table;

		// Growth doubles the capacity plus one, e.g. 20 to 41 with threshold 30. Existing nodes
		// are relinked into their new slots.
		int newCapacity = oldCapacity * 2 + 1;
		Entry[] newMap = new Entry[newCapacity];

		threshold = (int)(newCapacity * loadFactor);
		table = newMap;

		for (int i = oldCapacity; i-- > 0;)
		{
			for (Entry old = oldMap[i]; old != null;)
			{
				Entry e = old;
				old = old.next;

				int index = (e.key & 0x7FFFFFFF) % newCapacity;
				e.next = newMap[index];
				newMap[index] = e;
			}
		}
	}
	
	public short put(int key, short value)
	{
		Entry[] tab = table;
		int k = key;
		int index = (k & 0x7FFFFFFF) % tab.length;
		Entry e = tab[index];

		while (e != null)
		{
			if (e.key == k)
			{
				short old = e.value;
				e.value = value;
				return old;
			}
			e = e.next;
		}

		// Only a new key can trigger growth, checked before inserting it, and index must be
		// recomputed because the table length changed.
		if (count >= threshold)
		{
			rehash();

			tab = table;
			index = (k & 0x7FFFFFFF) % tab.length;
		}

		tab[index] = new Entry(key, value, tab[index]);
		++count;
		return -1;
	}
	
	public short remove(int key)
	{
		Entry[] tab = table;
		int k = key;
		int index = (k & 0x7FFFFFFF) % tab.length;
		Entry e = tab[index];

		Entry prev = null;
		while (e != null)
		{
			if (e.key == k)
			{
				if (prev != null)
				{
					prev.next = e.next;
				}
				else
				{
					tab[index] = e.next;
				}
				--count;
				short oldValue = e.value;
				e.value = -1;
				return oldValue;
			}
			prev = e;
			e = e.next;
		}
		return -1;
	}
	
	public void clear()
	{
		Entry[] tab = table;
		for (int index = tab.length; --index >= 0;)
		{
			tab[index] = null;
		}
		count = 0;
	}
	
	private static class Entry
	{
		int key;
		short value;
		private Entry next;

		protected Entry(int key, short value, Entry next)
		{
			this.key = key;
			this.value = value;
			this.next = next;
		}
	} 
}
