package unnamed;

import java.util.Vector;

/**
 * Round-robin queue. Access to its functionality is provided in a
 * synchronized manner.
 *
 */
public final class RoundRobinQueue
{
    /**
     * The vector is used for storing the components.
     */
    public final Vector items;

    /**
     * Lock for synchronizing the access to the vector.
     */
    public final Object lock;

    /**
     * Represents the current object in this round robin.
     */
    public int cursor;

    /**
     * Constructor.
     */
    public RoundRobinQueue()
    {
        items = new Vector();
        lock = new Object();
        cursor = 0;
    }

    /**
     * Advances the cursor and returns the item at its new position. Blocks
     * until there's something to take.
     *
     * @return
     *        the next item in round-robin order
     * @throws InterruptedException
     *         thrown when the waiting thread is interrupted
     */
    public final Object takeNext() throws InterruptedException
    {
        synchronized (lock)
        {
            // A loop rather than an if re-checks emptiness after every wakeup. wait() releases the
            // lock while blocked.
            while (items.isEmpty())
                lock.wait();

            // The cursor is advanced before reading. With 3 items and the cursor at 0, the takes
            // return index 1, then 2, then 0. With 1 item it stays at 0.
            if ((++cursor) >= items.size())
                cursor = 0;

            return items.elementAt(cursor);
        }
    }

    /**
     * Removes the first occurence of the given object from the queue.
     * 
     * @param component
     *        The component to be removed
     * @return true if something was removed, false otherwise
     */
    public final boolean remove(final Object component)
    {
        // Null is rejected before the lock is taken.
        if (component == null)
            throw new NullPointerException("Parameter cannot be null");

        // The cursor is reset so it stays in range after the vector shrinks.
        synchronized (lock)
        {
            /* Restart the round robin from the beginning */
            cursor = 0;

            return items.removeElement(component);
        }
    }

    /**
     * Clears all components loaded in this round-robin.
     */
    public final void clear()
    {
        synchronized (lock)
        {
            // Resetting the cursor means the next take after new items arrive starts from index 1.
            cursor = 0;
            items.removeAllElements();
        }
    }

    /**
     * Removes all components that have the specified top among their ancestors.
     * 
     * @param top The root of the related components
     */
    public final void removeRelated(final Widget2 top)
    {
        synchronized (lock)
        {
            cursor = 0;

            // Removes all components which are related to the root
            Widget2 ancestor;
            Object obj;
            // Walking backwards keeps unvisited indexes valid when removeElementAt shifts later
            // elements.
            for (int i = items.size() - 1; i >= 0; i--)
            {
                obj = items.elementAt(i);
                if (obj instanceof Widget2)
                {
                    ancestor = (Widget2) obj;
                    // The walk starts at the parent, so top itself is kept and only its
                    // descendants are removed. Items that are not Nodes are never removed.
                    while ((ancestor = ancestor.getParent()) != null)
                    {
                        if (ancestor == top)
                        {
                            items.removeElementAt(i);
                            break;
                        }
                    }
                }
            }
        }
    }
}
