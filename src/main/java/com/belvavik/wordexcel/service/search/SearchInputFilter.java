/*
 * Builds two InputFilters for the search field, which getFilters returns together. The first
 * removes characters that isValidChar rejects and cuts input at the first line break. The second
 * keeps the field's text within MAX_BYTE bytes of UTF-8. Both return null to accept a change as
 * typed, or a replacement string otherwise.
 */
package com.belvavik.wordexcel.service.search;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import ccom.legend.office.viewer.R;

import com.belvavik.wordexcel.filemanager.FmFileUtil;

public class SearchInputFilter
{
	private final int MAX_BYTE = 100;
	private Context mParent = null;
	private InputFilter[] filters = new InputFilter[2];
	
	public SearchInputFilter(Context ctx)
	{
		mParent = ctx;
		filters[0] = new InputFilter() 
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend)
			{
				// Pasting "a*b" gives "ab" with a toast, while "ab\ncd" gives "ab" with no toast,
				// because the line break returns before the comparison.
				int len = end - start;
				if ( len > 0 )
				{
					String strSrc = "";
					for ( int i = start; i < end; i++ )
					{
						char c = source.charAt(i);
						if ( isValidChar(c) )
						{
							strSrc += source.charAt(i);
						}
						if ( isCarriageReturn(source.charAt(i)))
						{
							return strSrc;
						}
												
					}
					
					if ( !strSrc.equals(source.subSequence(start, end).toString()) )
					{
						Toast.makeText(mParent, mParent.getString(R.string.string_err_regist_email_value), Toast.LENGTH_SHORT).show();
						return strSrc;
					}
				}
				
				return null;
			}
		};
		
		filters[1] = new InputFilter() 
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				try
				{
					String dstString = dest.toString();
					byte[] dstBytes = dstString.getBytes("utf-8");
					String deleteString = dest.subSequence(dstart, dend).toString();
					byte[] deleteBytes = deleteString.getBytes("utf-8");
					// Bytes left once the replaced range is removed; for example, a 98-byte field
					// with nothing selected leaves 2 bytes for new input.
					int newLen = dstBytes.length - deleteBytes.length;
					
					int canInputByte =   MAX_BYTE - newLen;

					if(canInputByte <= 0)
					{
						// 더 이상 입력할 필요가 없음.
						return "";
					}
					else
					{
						int len = end - start;
						if(len > 0)
						{
							String strSrc = "";
							// Characters are added one at a time, and the text stops before the
							// first one that overflows: with 2 bytes left, "abc" becomes "ab" and
							// a three-byte UTF-8 character becomes empty.
							for(int i = start; i < end; i++)
							{
								strSrc += source.charAt(i);
								if(strSrc.getBytes("utf-8").length > canInputByte)
								{
									return source.subSequence(start, i);
								}
							}
														
						}
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					return "";
				}
				
				return null;
			}
		};
	}
	private boolean isValidChar(char c)
	{
		// Rejects the nine listed characters, accepts a space, and otherwise accepts only what
		// FmFileUtil.isGraphic accepts.
		if ( c == '\\'
			|| c == '/'
			|| c == ':'
			|| c == '*'
			|| c == '?'
			|| c == '<'
			|| c == '>' 
			|| c == '|'
			|| c == '"' )
		{
			return false;
		}
		else if ( c == ' ' )
		{
			return true;
		}
		else
		{
			if ( !FmFileUtil.isGraphic(c) )
			{
				return false;
			}
		}
		
		return true;
	}
	
	public InputFilter[] getFilters()
	{
		return filters;
	}
	private boolean  isCarriageReturn(char c)
		{
		
		if ( c == '\n' || c == '\r')
		{
			return true;
			}
		return false;
		
		}
}
