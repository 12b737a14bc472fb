/*
 * Wraps a Product.Factory in an IntNode and an IntIndex so that createProduct hands creation to
 * that factory; DefaultFactory builds this chain around Product::new, so its create ends in
 * Product's no-argument constructor.
 */
package app.settings;

public class IntIndex {

	public IntNode builder;

	public Product createProduct() {
		return IntNode.getFactory(builder).create();
	}

	public IntIndex(IntNode builder) {
		// Rejecting null here keeps createProduct from dereferencing a null builder, though the
		// factory it holds may still be null.
		if (builder == null) throw new IllegalArgumentException("builder is null");
		
		this.builder = builder;
	}

	
	public static class IntNode {
		
		public Product.Factory factory;

		public IntNode(Product.Factory factory) {
			this.factory = factory;
		}
		
		public IntIndex build() {
			return new IntIndex(this);
		}
		
		public static Product.Factory getFactory(IntNode builder) {
			return builder.factory;
		}
	}

	

	public static final class DefaultFactory implements Product.Factory {

		public IntNode getBuilder() {
			return new IntNode(Product::new).build().builder;
		}
		
		@Override
		public Product create() {
			return getBuilder().build().createProduct();
		}
	}
	
}
