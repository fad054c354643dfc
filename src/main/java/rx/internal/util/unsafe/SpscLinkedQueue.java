/*
 * A lock-free FIFO queue for one producer thread and one consumer thread, built as a linked list
 * that always starts with a value-less sentinel node. offer links a new node after producerNode
 * and moves producerNode to it, while poll and peek look at the node after consumerNode; poll
 * takes that node's value out and makes the node the new sentinel.
 */
package rx.internal.util.unsafe;

import unnamed.QueueNode;

/**
 * 
 * 基于链表实现的FIFO 单生产者单消费者队列
 * 无锁队列
 */
public final class SpscLinkedQueue<E> extends BaseLinkedQueue<E>
{
	public SpscLinkedQueue()
	{
		QueueNode queueNode = new QueueNode();
		spProducerNode(queueNode);
		spConsumerNode(queueNode);
		queueNode.lazySet(null);
	}

	/**
	 * {@link java.util.Queue#offer}
	 * 
	 * @param e
	 * the e to add
	 * @throws NullPointerException
	 * if the specified e is null
	 */
	@Override
	public final boolean offer(E e)
	{
		if (null == e)
			throw new NullPointerException("null elements not allowed");

		QueueNode currentProducer = producerNode;
		QueueNode nextNode = new QueueNode(e);

		currentProducer.lazySet(nextNode);
		producerNode = nextNode;
		return true;
	}

	/**
	 * {@link java.util.Queue#poll()}
	 */
	@Override
	public final E poll()
	{
		QueueNode currentConsuoler = consumerNode;
		QueueNode nextNode = currentConsuoler.get();
		E ret = null;
		// A null link after the sentinel means the queue is empty, so poll returns null.
		if (null != nextNode)
		{
			ret = (E) nextNode.getAndNullValue();
			consumerNode = nextNode;
		}
		return ret;
	}

	/**
	 * {@link java.util.Queue#peek()}
	 */
	@Override
	public final E peek()
	{
		final QueueNode nextNode = consumerNode.get();
		return (E) ((null != nextNode) ? nextNode.value : null);
	}

}
