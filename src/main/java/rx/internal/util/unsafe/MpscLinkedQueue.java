package rx.internal.util.unsafe;

import unnamed.QueueNode;

public final class MpscLinkedQueue<E> extends BaseLinkedQueue<E>
{
	public MpscLinkedQueue()
	{
		// One empty sentinel node starts as both consumer and producer, so a new queue polls as
		// empty.
		QueueNode queueNode = new QueueNode();
		consumerNode = queueNode;
		xchgProducerNode(queueNode);
	}

	/**
	 * {@link java.util.Queue#offer}
	 * 
	 * @param e
	 *            the e to add
	 * @throws NullPointerException
	 *             if the specified e is null
	 */
	@Override
	public final boolean offer(E e)
	{
		if (null == e)
			throw new NullPointerException("null elements not allowed");

		// The producer slot is swapped first and the old tail is linked after. Between those two
		// steps the link is still null, which is why poll and peek may spin.
		QueueNode nextNode = new QueueNode(e);
		xchgProducerNode(nextNode).lazySet(nextNode);
		return true;
	}

	/**
	 * {@link java.util.Queue#poll()}
	 */
	@Override
	public final E poll()
	{
		// The consumer node is always a sentinel whose value was already taken; the element lives
		// in the next node.
		QueueNode<E> currConsumerNode = lpConsumerNode();
		QueueNode<E> nextNode = currConsumerNode.get();
		E ret = null;

		// A null link with producer == consumer means empty; a null link with a different producer
		// means an offer is between swap and link.
		if (null != nextNode)
		{
			// Nulling the value lets the node become the new sentinel without holding on to the
			// element.
			ret = nextNode.getAndNullValue();
			spConsumerNode(nextNode);
		}

		else if (currConsumerNode != lvProducerNode())
		{
			// spin, we are no longer wait free
			while ((nextNode = currConsumerNode.get()) == null)
				;
			ret = nextNode.getAndNullValue();
			// currConsumerNode is a sentinel node with no e
			this.consumerNode = nextNode;
		}
		return ret;
	}

	/**
	 * {@link java.util.Queue#peek()}
	 */
	@Override
	public final E peek()
	{
		// Same lookup as poll, but it never advances the consumer or clears the value.
		QueueNode<E> currConsumerNode = consumerNode;
		QueueNode<E> nextNode = currConsumerNode.get();
		E ret = null;
		if (null != nextNode)
			ret = nextNode.value;
		else if (currConsumerNode != lvProducerNode())
		{
			while ((nextNode = currConsumerNode.get()) == null)
				;
			ret = nextNode.value;
		}
		return ret;
	}

	/**
	 * hook up next node and return previous node
	 * 
	 * @param nextNode
	 *            new queue node
	 * @return the previous producer node
	 */
	protected final QueueNode<E> xchgProducerNode(QueueNode<E> nextNode)
	{
		QueueNode<E> tempProducer;
		while (true)
		{
			tempProducer = producerNode;
			// Retries until this thread's swap wins. The returned predecessor is then linked only
			// by this producer.
			if (UnsafeAccess.UNSAFE.compareAndSwapObject(this, P_NODE_OFFSET, tempProducer, nextNode))
				return tempProducer;
		}
	}

}
