package function;

import g2.n_2;

import resource.Value;

/**
 * 转换器
 */
public interface Transformer {

	/**
	 * 开始转换
	 */
	Value transform(Value data, n_2 expression);
}
